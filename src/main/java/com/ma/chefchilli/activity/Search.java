/*
 * Hosts a two-tab search screen: action bar tabs for simple and advanced search drive a ViewPager
 * whose pages come from TabsPagerAdapter. Selecting a tab moves the pager to the same position,
 * and page changes go to SearchPageChangeListener. onStart starts the analytics session, logs a
 * "Search Page" event and, for non-premium users, requests a banner ad. onStop ends that timed
 * event and then the session.
 */
package com.ma.chefchilli.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.adapter.TabsPagerAdapter;
import com.ma.chefchilli.utils.AppUtils;

public class Search extends BaseMenuActivity implements android.support.v7.app.ActionBar.TabListener{
	 android.support.v7.app.ActionBar actionBar ;
	 AdView adView;
	private ViewPager pager = null; 
	private AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState==0){
			AppUtils.redirectToSplash(this);
			finish();
		}else{
		setContentView(R.layout.ebooks_layout);
		adView = (AdView)(this.findViewById(R.id.adView));
		new ActivityHelper(this,false);
		setupTabs();
		}
	}
    /**
     * This relies on tabs being added in the same order as the adapter's pages, so tab position 0
     * shows the simple page and 1 the advanced page.
     */
    @Override  
	    public void onTabSelected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft)  
	    {  
	        pager.setCurrentItem(tab.getPosition());  
	    }  
	 
	    /**
	     * Empty; only onTabSelected() above moves the pager.
	     */
	    @Override 
	    public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab,android.support.v4.app.FragmentTransaction ft)  
	    {  
	    }  
	 
	    /**
	     * Empty, so reselecting the current tab leaves the page where it is.
	     */
	    @Override  
	    public void onTabReselected(android.support.v7.app.ActionBar.Tab tab,android.support.v4.app.FragmentTransaction ft)  
	    {  
	    }  
	 
	public void setupTabs()
	{
		// The pager and its adapter are set up before any tab exists, because the tab callback onTabSelected()
		// dereferences pager.
		this.pager = (ViewPager)this.findViewById(R.id.pager);  
    TabsPagerAdapter adapter = new TabsPagerAdapter(this.getSupportFragmentManager());  
    this.pager.setAdapter(adapter);  
    this.pager.setOnPageChangeListener(new SearchPageChangeListener(this)); 
    this.actionBar = this.getSupportActionBar();  
       
    // 2 selects tab navigation
    this.actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);  
    // Clearing existing tabs first means a repeated call to setupTabs still ends with exactly two
    // tabs instead of appending more.
    this.actionBar.removeAllTabs();  
 
  android.support.v7.app.ActionBar.Tab tab = this.actionBar.newTab().setText(R.string.simple_search_tab_text).setTabListener(this);  
  this.actionBar.addTab(tab);  
       
  tab = this.actionBar.newTab().setText(R.string.advanced_search_tab_text).setTabListener(this);  
  this.actionBar.addTab(tab);  
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Search Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// prefs must already be loaded here; a non-premium user gets an ad request, and in both
		// branches the banner is collapsed to zero height.
		if(!prefs.getBoolean("ispremium", false)){
			try{
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new SearchAdListener(this));
			}catch(Exception e){
				e.printStackTrace();}
		}else{
			adView.getLayoutParams().height = 0;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		try {
			// The event name must match the one logged in onStart for the timed event to close. It
			// is ended before the session itself.
			AppUtils.getInstance().endTimedEvent("Search Page");
			
			AppUtils.getInstance().endFlurrySession(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
