/*
 * Shows free, paid and downloaded ebooks in three action-bar tabs over a ViewPager whose adapter
 * setupPager rebuilds each time it runs. On create it refetches the list with EbookListTask when
 * the stored update time is over seven days old and the device is online. The task reports back
 * through DownloadCallback, where the end of loading rebuilds the pager and a non-empty list
 * stamps the update time. Non-premium users get a banner in onStart and an interstitial in
 * onDestroy, and DownLoadComplteBroadcastReciever rebuilds the pager through appContext.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ma.chefchilli.utils.ImageLoader;
import com.ma.chefchilli.utils.AppUtils;

import java.util.List;

@SuppressLint("NewApi")
public class Ebooks extends BaseMenuActivity implements android.support.v7.app.ActionBar.TabListener, DownloadCallback{
	/**
	 * DownLoadComplteBroadcastReciever casts this to Ebooks, so it may only ever hold an Ebooks
	 * instance.
	 */
	static Context appContext;
	private ViewPager pager = null;
	AdView adView;
	private AdRequest adRequest, bannerAdRequest;
	android.support.v7.app.ActionBar actionBar;
	private InterstitialAd interstitialAd;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	ImageLoader imageLoader;
	/**
	 * Taken once in onCreate and reused by onEbookListReady, so the stored stamp is the time of
	 * the staleness check, not of the list's arrival.
	 */
	private long currentTime;
	private long updateInterval;
	
	/**
	 * For premium users interstitialAd stays null; showInterstitialAd tests ispremium first, so
	 * isLoaded is never called on it.
	 */
	private void loadInterstitialAd(){
		if(prefs.getBoolean("ispremium", false) == false){
	    	interstitialAd = new InterstitialAd(this);
	    	interstitialAd.setAdUnitId(getString(R.string.adunitid_interstitial));
		    adRequest = new AdRequest.Builder().build();
		    interstitialAd.loadAd(adRequest);
		}
    }
	
	@Override
	public void onTabSelected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
		// Tabs are added in pager order: 0 free, 1 paid, 2 downloaded.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
	}
	
	@Override
	public void onTabReselected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {
	}
	
	public void showInterstitialAd(){
        // prefs stays null when onCreate finished early
        if (prefs != null && prefs.getBoolean("ispremium", false) == false && interstitialAd.isLoaded()) {
        	interstitialAd.show();
        	SharedPreferences.Editor editor = prefs.edit();
        	// Each shown interstitial increments startStopCount.
        	editor.putInt("startStopCount", prefs.getInt("startStopCount", 0) + 1);
        	editor.commit();
        }
    }
	
	@Override
	public void onLoadingStateChanged(Boolean show) {
		// Only the end of loading rebuilds the pager.
		if(show == false){
			setupPager(true);
		}
	}
	
	@Override
	public void onEbookListReady(List ebookList) {
		// An empty list leaves the stamp unchanged, so the next onCreate tries the fetch again.
		// The key carries the file type, for example "ebooksDetailsUpdateDateTimepdf".
		if(ebookList.size() > 0){
			editor = prefs.edit();
			editor.putLong("ebooksDetailsUpdateDateTime"+AppUtils.defaultFileType, currentTime);
			editor.commit();
		}
	}
	
	public void setupPager(Boolean showLoading){
		// Each call replaces the adapter and listener, and removeAllTabs keeps repeated calls from
		// stacking duplicate tabs.
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new EbookPagerAdapter(showLoading));
		pager.setOnPageChangeListener(new EbooksPageChangeListener(this));
		// Initialize action bar and its tabs
		actionBar = getSupportActionBar();
	    actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);
		actionBar.removeAllTabs();
		android.support.v7.app.ActionBar.Tab tab = actionBar.newTab();
		tab.setText(R.string.free_books_ebooks_tab_text);
		tab.setTabListener(this);
		actionBar.addTab(tab);
		
		tab = actionBar.newTab();
		tab.setText(R.string.paid_books_ebooks_tab_text);
		tab.setTabListener(this);
		actionBar.addTab(tab);
		
		tab = actionBar.newTab();
		tab.setText(R.string.downloaded_books_ebooks_tab_text);
		tab.setTabListener(this);
		actionBar.addTab(tab);
	}
	
	@Override
    protected void onDestroy() {
		// The interstitial is shown before the activity is torn down.
		showInterstitialAd();
        super.onDestroy();
    }
	
	@Override
	public void finish() {
		super.finish();
		// Setting the field to null makes a second finish skip the release.
		if (imageLoader != null) {
			imageLoader.release();
		}
		imageLoader = null;
	}
	
	@Override
	public void onDownloadFinished(Boolean downloadStatus){
		if(downloadStatus == false){
			setupPager(false);
		}
	}
	
	private void loadEbooks(String fileUrlName, String title, int type, String dateTimeStamp, String ebookId){
    	EbookListTask ebookTask = new EbookListTask(this, fileUrlName, title, type, dateTimeStamp);
    	// Offline, nothing runs and the pager is left as it was. From Honeycomb on, the
    	// thread-pool executor runs this task alongside other AsyncTasks instead of queueing it
    	// behind them.
    	if (AppUtils.isNetworkConnected(getApplicationContext(), true, null) == true) {
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	            ebookTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	        } else {
	        	ebookTask.execute();
	        }
    	}
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler();
        // Without a completed launch the screen goes to the splash screen and finishes, leaving
        // prefs and the views unset.
        if(AppUtils.launchState == 0){
			AppUtils.redirectToSplash(this);
			finish();
		}
		else{
			prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
			loadInterstitialAd();
			setContentView(R.layout.ebooks_layout);
	    	adView = (AdView) this.findViewById(R.id.adView);
	    	imageLoader = new ImageLoader(this);
	        new ActivityHelper(this, false);
	        currentTime = System.currentTimeMillis();
	        updateInterval = 604800000; //7 days in milliseconds
	        // Last update 0 always counts as stale. When stale but offline, the stored list is
	        // shown; when the file type is neither pdf nor epub, no pager is set up here.
	        if(prefs.getLong("ebooksDetailsUpdateDateTime"+AppUtils.defaultFileType, 0) + updateInterval < currentTime){
	        	if(AppUtils.isNetworkConnected(getApplicationContext(), true, null)){
	        		// A pdf type fetches "ebooks-pdf-xml" and an epub type fetches "ebooks-xml".
	        		if(AppUtils.defaultFileType.equalsIgnoreCase("pdf"))
	        			loadEbooks("ebooks-"+AppUtils.defaultFileType+"-xml", "", 0, "", "");
	        		else if(AppUtils.defaultFileType.equalsIgnoreCase("epub"))
	        			loadEbooks("ebooks-xml", "", 0, "", "");
	        	}
	        	else
	        		setupPager(false);
	        }
	        else
	        	setupPager(false);
		}
    }
	@Override
    protected void onStart() {
        super.onStart();
        try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Ebooks Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Both branches set the banner height to 0; only non-premium users also get an ad request
        // and the AdSizeListener.
        if(prefs.getBoolean("ispremium", false) == false){
	        try {
	        	bannerAdRequest = new AdRequest.Builder().build();
	        	adView.loadAd(bannerAdRequest);
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new AdSizeListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        else
        	adView.getLayoutParams().height = 0;
    }
	@Override
    protected void onStop() {
        super.onStop();
        try {
			AppUtils.getInstance().endTimedEvent("Ebooks Page");
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
