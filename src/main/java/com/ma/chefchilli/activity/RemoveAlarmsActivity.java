/*
 * Lists the alarms stored in the database in a vertical RecyclerView and lets each be cancelled.
 * onCreate sends the user to the splash screen when launchState is 0; otherwise it builds the
 * list, and shows a toast instead when there are no alarms. cancelAlarm removes the system alarm,
 * deletes the matching database row and confirms with a toast. onStart opens an analytics session
 * and, for non-premium users, requests a banner ad; onStop closes the session.
 */
package com.ma.chefchilli.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.services.AlarmReceivedBroadcastReceiver;
import com.ma.chefchilli.utils.AppUtils;

import java.util.List;

public class RemoveAlarmsActivity extends BaseMenuActivity{
    private RecyclerView recyclerView;
	PlannedItemsAdapter adapter ;
	List alarms ;
	AdView adView;
	private AdRequest adRequest;
	
	/**
	 * AlarmManager.cancel only removes an alarm whose PendingIntent matches, so the intent must
	 * target the same receiver with the same request code used when it was scheduled. The same
	 * requestCode is also the key passed to deleteAlarm.
	 */
	public void cancelAlarm(Context context, int requestCode){
		Intent intent = new Intent(context, AlarmReceivedBroadcastReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context,requestCode, intent,0);
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mgr.cancel(sender);
		// The database row is deleted right after the system alarm is cancelled, so the list
		// source and the scheduled alarms stay in step.
		DatabaseHelper.getInstance(RemoveAlarmsActivity.this).deleteAlarm(requestCode);
		Toast toast = Toast.makeText(RemoveAlarmsActivity.this, R.string.cancel_planned_menu_msg,Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState==0){
			AppUtils.redirectToSplash(this);
			finish();
		}else{
		setContentView(R.layout.remove_alarms_activtiy_layout);
        new ActivityHelper(this,false);
        recyclerView=(RecyclerView)findViewById (R.id.remove_alarms_listView);
        // The RecyclerView's own size does not depend on its contents, so layout can skip
        // re-measuring it when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adView = (AdView)findViewById(R.id.adView);
		alarms = DatabaseHelper.getInstance(this).getAlarms();
		// prefs is loaded here because onStart reads it to decide whether to request an ad.
		prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		// An empty result only shows a toast, and no adapter is attached, so the list stays blank.
		if(alarms.size()==0){
			Toast toast = Toast.makeText(RemoveAlarmsActivity.this,R.string.no_items_to_display, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
			toast.show();
		}
		// The adapter is attached only when there is at least one alarm to show.
		if(alarms!=null && !alarms.isEmpty()){
            adapter=new PlannedItemsAdapter(this,alarms);
            recyclerView.setAdapter(adapter);
        }
	}
	}
	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.getInstance().startFlurrySession(this);
			// The banner is collapsed to zero height as soon as the ad is requested; premium users
			// get the same collapse with no request made.
			if (!prefs.getBoolean("ispremium", false)) {
				try {
					adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
					adView.getLayoutParams().height = 0;
					adView.setAdListener(new RemoveAlarmsAdListener(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				adView.getLayoutParams().height = 0;
			}
		}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.getInstance().endFlurrySession(this);
	}
}
