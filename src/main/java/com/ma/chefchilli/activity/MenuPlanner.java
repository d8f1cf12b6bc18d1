/*
 * Lets the user choose a date, a time and a breakfast, lunch or dinner item, and schedules a
 * reminder broadcast for it through AlarmManager. onCreate wires the pickers, the meal panels and
 * the add button to listener objects that hold this activity; pickedDate and pickedTime are
 * created with it too. scheduleReminder sends one broadcast at once and sets the reminder alarm.
 * On first use it shows a coin notice, and otherwise it closes the screen. onStart and onStop open
 * and close an analytics session, and a banner ad is requested only for users who are not premium.
 */
package com.ma.chefchilli.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.AlarmEntry;
import com.ma.chefchilli.services.AlarmReceivedBroadcastReceiver;
import com.ma.chefchilli.services.GetBootEventBroadcastReceiver;
import com.ma.chefchilli.utils.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MenuPlanner extends BaseMenuActivity {
	Bundle extras;
	TextView timeEditText;
	TextView dateEditText;
	private View breakfastLayout,lunchLayout, dinnerLayout;
	
	ImageView breakfastImage, lunchImage, dinnerImage;
	
	AdView adView;
	private AdRequest adRequest;
	EditText nameEditText;
	private Button addButton;
	
	SharedPreferences preferences;  
	SharedPreferences.Editor preferencesEditor;
	
	int requestCode;
	String pendingTitle ="",pendingDescription="";
	Calendar dateCalendar, timeCalendar;
	
	DateHolder pickedDate = new DateHolder(this);
	TimeHolder pickedTime = new TimeHolder(this);
	Random random = new Random();
	
	/**
	 * Walks every stored alarm and returns true at the first one whose year, month, day, hour and
	 * minute match exactly and whose title and description match ignoring case. With no stored
	 * alarms it returns false. Stored titles and descriptions are dereferenced, so they must be
	 * non-null.
	 */
	Boolean isMenuItemSaved(AlarmEntry alarmEntry){
		DatabaseHelper db = DatabaseHelper.getInstance(getApplicationContext());
		
		List<AlarmEntry> list = db.getAlarms();
		Boolean isFound = false;
		
		for(AlarmEntry entry : list){
			if(entry.getDay() == (alarmEntry.getDay())
				&& entry.getHour() == (alarmEntry.getHour())
				&& entry.getMinute() == (alarmEntry.getMinute())
				&& entry.getMonth() == (alarmEntry.getMonth())
				&& entry.getYear() == (alarmEntry.getYear())
				&& entry.getTitle().equalsIgnoreCase(alarmEntry.getTitle())
				&& entry.getDescription().equalsIgnoreCase(alarmEntry.getDescription()))
			{
				isFound = true;
				break;
			}
		}
		
		return isFound;
	}
    
	/**
	 * Uses the name field's window token, so nameEditText must already be set by onCreate.
	 */
	final void hideKeyboard(){
		InputMethodManager inputManager = (InputMethodManager) this
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		inputManager.hideSoftInputFromWindow(nameEditText.getWindowToken(),0);
	}
	
    /**
     * Shows the success toast and sends an immediate broadcast to GetBootEventBroadcastReceiver.
     * It then sets a wake-up alarm at reminderTime whose intent carries requestCode, title, recipe
     * ids and description for AlarmReceivedBroadcastReceiver. Both PendingIntents use requestCode
     * but target different receivers, so they stay separate. AlarmManager replaces an earlier
     * alarm that has an equal intent and code.
     */
    public void scheduleReminder(Calendar reminderTime, int requestCode,String name,String description,String menuItemId) {
    	
    Toast.makeText(this, R.string.successfully_added_menu_planner_msg, Toast.LENGTH_LONG).show();
        
        //start servicereceiver
    Intent intent = new Intent(getBaseContext(), GetBootEventBroadcastReceiver.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), requestCode, intent, 0);
    AlarmManager serviceAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
    // Setting the trigger at the current time makes this receiver run right away.
    serviceAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);  
         
    intent = new Intent(MenuPlanner.this, AlarmReceivedBroadcastReceiver.class);
    intent.putExtra("requestCode", requestCode);
    intent.putExtra("title", name);
    intent.putExtra("recipeids", menuItemId);
    intent.putExtra("description",description);
    pendingIntent = PendingIntent.getBroadcast(MenuPlanner.this, requestCode, intent, 0);
    		
    AlarmManager reminderAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
    reminderAlarmManager.set(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), pendingIntent);	  
    
    // The flag defaults to true, so the first call shows the non-cancelable coin dialog and stores
    // false. Every later call skips the dialog and closes the screen directly.
    if(preferences.getBoolean("FirstTimeCoinDeducted", true)) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        
	        builder.setCancelable(false);
	        
	        builder.setPositiveButton(R.string.ok_all_caps, new FinishClickListener(this));
	        
	        // Produces the first message, the number 5 and the second message, separated by
	        // spaces, so the coin count shown is always 5.
	        builder.setMessage(getString(R.string.coin_loss_msg1) + " " + 5 + " " + getString(R.string.coin_loss_msg2));
	        builder.show();
	        
	        // Put a false flag here in shared preferences
	        preferencesEditor = preferences.edit();
	        // commit writes synchronously, so the flag is saved before this method returns.
	        preferencesEditor.putBoolean("FirstTimeCoinDeducted", false);
	        preferencesEditor.commit();
    }
    else {
    	this.finish();
    }
	    
	}	//end schedule reminder method 
	
	@Override
	public void finish() {
		super.finish();
		if(breakfastImage != null)
			breakfastImage.setImageResource(0);
		breakfastImage = null;
		
		if(lunchImage != null)
			lunchImage.setImageResource(0);
		lunchImage = null;
		
		if(dinnerImage != null)
			dinnerImage.setImageResource(0);
		dinnerImage = null;
	}
	
    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppUtils.installUncaughtHandler();
		// When finish() is called inside onCreate, Android skips onStart, so fields left unset on
		// this path, such as adView and preferences, are never read there.
		if (AppUtils.launchState == 0){
			AppUtils.redirectToSplash(this);
			this.finish();
		}
		else{
	        this.extras = getIntent().getExtras();
	        
	        setContentView(R.layout.menu_planner_layout);
	        adView = (AdView) findViewById(R.id.adView);
	        
	        new ActivityHelper(this, false);
	        this.nameEditText = (EditText) findViewById(R.id.name_edittext);
	        addButton = (Button) findViewById(R.id.add_button);
	        
	        breakfastLayout = findViewById(R.id.breakfast);
	        lunchLayout = findViewById(R.id.lunch);
	        dinnerLayout = findViewById(R.id.dinner);
	        
	        breakfastImage = (ImageView) findViewById(R.id.breakfast_imageview);
	        lunchImage = (ImageView) findViewById(R.id.lunch_imageview);
	        dinnerImage = (ImageView) findViewById(R.id.dinner_imageview);
	        
	        this.timeEditText = (TextView) findViewById(R.id.time_edit_text);
	        this.dateEditText = (TextView) findViewById(R.id.date_edit_text);
    	 
	        timeEditText.setOnClickListener(new TimePickerClickListener(this));
	        dateEditText.setOnClickListener(new DatePickerClickListener(this));
	         
	        // scheduleReminder and onStart both read preferences, so it has to be assigned here
	        // first.
	        preferences = this.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
	         
	        breakfastLayout.setOnClickListener(new BreakfastClickListener(this));
		    lunchLayout.setOnClickListener(new LunchClickListener(this));
		    dinnerLayout.setOnClickListener(new DinnerClickListener(this));
		    
		    addButton.setOnClickListener(new PlannerAddClickListener(this));
		}
  }
  
  @Override
protected void onStart() {
	    super.onStart();
	    
	    try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Menu Planner Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Non-premium users get an ad request, and the banner is set to zero height after loadAd,
		// with MenuPlannerAdListener attached. Premium users make no request and the banner stays
		// collapsed.
		if(!this.preferences.getBoolean("ispremium", false)){
			try {
				adRequest = new AdRequest.Builder()
				.build();
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				
				adView.setAdListener(new MenuPlannerAdListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			adView.getLayoutParams().height = 0;
		}
  }
  
  @Override
protected void onStop() {
	super.onStop();
	try {
		// Ends the timed page event that onStart logged, then closes the session. Failures are
		// only printed.
		AppUtils.getInstance().endTimedEvent("Menu Planner Page");
		AppUtils.getInstance().endFlurrySession(this);
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
