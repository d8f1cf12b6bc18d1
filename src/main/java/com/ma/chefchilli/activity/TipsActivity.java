/*
 * Shows tips in five categories as action-bar tabs over a ViewPager, with a search button, a
 * search view and a banner ad for non-premium users. Selecting a tab moves the pager to the same
 * position, and page changes go to TipsPageChangeListener. onCreate sends the user to Splash while
 * launchState is 0 and otherwise finds the views before setupTabs, which needs R.id.pager in the
 * inflated layout.
 */
package com.ma.chefchilli.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.utils.AppUtils;

@SuppressWarnings("deprecation")
public class TipsActivity extends BaseMenuActivity implements android.support.v7.app.ActionBar.TabListener {

	TextView titleView;
	TextView subtitleView;
	AdView adView;
	android.support.v7.app.ActionBar actionBar;

	TipsCategoryPagerAdapter pagerAdapter;

	ViewPager pager = null;
	Button cartButton;
	Button searchButton;
	SearchView searchView;

	private AdRequest adRequest;

	// Shows the pager page that matches the selected tab.
	@Override
    public void onTabSelected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
        pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting and reselecting need no action; the pager only follows selection.
     */
    @Override
    public void onTabUnselected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(android.support.v7.app.ActionBar.Tab tab, android.support.v4.app.FragmentTransaction ft) {
        
    }
	
	public void setupTabs(Boolean tabletMode) {
		pager = (ViewPager) findViewById(R.id.pager);
		// With pages at the five tab positions, a limit of 5 keeps every other category page alive
		// instead of rebuilding it on a swipe.
		pager.setOffscreenPageLimit(5);
		pagerAdapter = new TipsCategoryPagerAdapter("");
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TipsPageChangeListener(this));
		actionBar = getSupportActionBar();
		// tab navigation mode
		actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);
		// Clearing first keeps a repeated call from adding a second set of tabs.
		actionBar.removeAllTabs();
        
        // The tabs are added in the order household, food, remedy, wellness, misc.
        android.support.v7.app.ActionBar.Tab householdTab = actionBar.newTab();
        householdTab.setText(R.string.household_tips_category_text);
        householdTab.setTabListener(this);
        actionBar.addTab(householdTab);
        
        android.support.v7.app.ActionBar.Tab foodTab = actionBar.newTab();
        foodTab.setText(R.string.food_tips_category_text);
        foodTab.setTabListener(this);
        actionBar.addTab(foodTab);
        
        android.support.v7.app.ActionBar.Tab remedyTab = actionBar.newTab();
        remedyTab.setText(R.string.remedy_tips_category_text);
        remedyTab.setTabListener(this);
        actionBar.addTab(remedyTab);
        
        android.support.v7.app.ActionBar.Tab wellnessTab = actionBar.newTab();
        wellnessTab.setText(R.string.wellness_tips_category_text);
        wellnessTab.setTabListener(this);
        actionBar.addTab(wellnessTab);
        
        android.support.v7.app.ActionBar.Tab miscTab = actionBar.newTab();
        miscTab.setText(R.string.misc_tips_category_text);
        miscTab.setTabListener(this);
        actionBar.addTab(miscTab);
        
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState == 0)
		{
			AppUtils.redirectToSplash(this);
			this.finish();
		}
		else
		{
			// This layout must hold the adView, search, title, subtitle, cart, search_view and
			// pager ids.
			setContentView(R.layout.ebooks_layout);
			
			adView = (AdView) this.findViewById(R.id.adView);
			new ActivityHelper(this, false);

			searchButton = (Button) findViewById(R.id.search);
			titleView = (TextView) findViewById(R.id.title);
			subtitleView = (TextView) findViewById(R.id.subtitle);
			cartButton = (Button) findViewById(R.id.cart);
			searchView = (SearchView) findViewById(R.id.search_view);
			searchButton.setOnClickListener(new TipsSearchOpenListener(this));
			searchView.setOnQueryTextListener(new TipsQueryListener(this));
			searchView.setOnCloseListener(new TipsSearchCloseListener(this));
			setupTabs(false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		AppUtils.getInstance().startFlurrySession(this);

		// prefs is inherited, not set here. Non-premium users get a banner request with the view's
		// height set to 0 and TipsAdListener attached; premium users get height 0 with no request,
		// so no banner space is shown.
		if (prefs.getBoolean("ispremium", false) == false) {
			try {
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new TipsAdListener(this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		else {
			adView.getLayoutParams().height = 0;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Ends the Flurry session started in onStart.
		AppUtils.getInstance().endFlurrySession(this);
	}
}
