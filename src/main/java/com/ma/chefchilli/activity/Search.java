package com.ma.chefchilli.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.adapter.TabsPagerAdapter;
import com.ma.chefchilli.utils.AppUtils;

public class Search extends BaseMenuActivity implements android.support.v7.app.e{
	 android.support.v7.app.a actionBar ;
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
    @Override  
	    public void a(android.support.v7.app.d tab, android.support.v4.app.ah ft)  
	    {  
	        // pager is assigned in setupTabs, so this callback depends on setupTabs having run
	        // first.
	        pager.setCurrentItem(tab.a());  
	    }  
	 
	    /**
	     * Empty; only a() above moves the pager.
	     */
	    @Override 
	    public void b(android.support.v7.app.d tab,android.support.v4.app.ah ft)  
	    {  
	    }  
	 
	    @Override  
	    public void c(android.support.v7.app.d tab,android.support.v4.app.ah ft)  
	    {  
	    }  
	 
	public void setupTabs()
	{
		// The pager and its adapter are set up before any tab exists, because the tab callback a()
		// dereferences pager.
		this.pager = (ViewPager)this.findViewById(R.id.pager);  
    TabsPagerAdapter adapter = new TabsPagerAdapter(this.f());  
    this.pager.setAdapter(adapter);  
    this.pager.setOnPageChangeListener(new SearchPageChangeListener(this)); 
    this.actionBar = this.g();  
       
    // 2 selects tab navigation
    this.actionBar.c(2);  
    this.actionBar.c();  
 
  android.support.v7.app.d tab = this.actionBar.b().a(R.string.simple_search_tab_text).a(this);  
  this.actionBar.a(tab);  
       
  tab = this.actionBar.b().a(R.string.advanced_search_tab_text).a(this);  
  this.actionBar.a(tab);  
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			AppUtils.getInstance().startFlurrySession(this);
			// Analytics errors are logged and ignored.
			AppUtils.getInstance().logPageEvent("Search Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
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
			// The event name must match the one logged in onStart for the timed event to close.
			AppUtils.getInstance().endTimedEvent("Search Page");
			
			AppUtils.getInstance().endFlurrySession(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
