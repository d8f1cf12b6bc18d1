/*
 * Shows countries and their festival badges in an expandable list, with typing handled by
 * SearchTextWatcher and child taps by ChildClickListener. Countries are read from RecipeDatabase;
 * those without badges are dropped, and each kept country's badges are sorted with NameComparator.
 * With the "thnaksgiving" extra set, the list is skipped and the screen forwards directly to
 * RecipeList for the United States thanksgiving badge.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Badge;
import com.ma.chefchilli.dto.Country;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class FestivalsActivity extends BaseMenuActivity {

	private ExpandableListView festivalList;
	private EditText searchView;
	List<Country> countries, filteredCountries;
	FestivalsAdapter adapter;
	Bundle bundle;
	AdView adView;
	private AdRequest adRequest;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState == 0){
			AppUtils.redirectToSplash(this);
			finish();
		}
		else{
			setContentView(R.layout.festivals_layout);
	    	adView = (AdView) this.findViewById(R.id.adView);
	        new ActivityHelper(this, false);
	        
			festivalList = (ExpandableListView) findViewById(R.id.expandable_listview);
			searchView = (EditText) findViewById(R.id.search_view);
			bundle = new Bundle();
			searchView.addTextChangedListener(new SearchTextWatcher(this));
			try{
				RecipeDatabase db = RecipeDatabase.getInstance(this);
				// Getting countries from db
				countries = db.getCountries();
			}
			catch(Exception exc){
				exc.printStackTrace();
			}
			filteredCountries = new ArrayList<Country>();
			// Keeps only countries with at least one badge and sorts each kept badge list in
			// place.
			for(Country country: countries){
				if(country.getBadges().size() > 0){
					filteredCountries.add(country);
					Collections.sort(country.getBadges(), new NameComparator(this));
				}
			}
			// Refilling countries in place leaves it holding only the badge-bearing countries that
			// the adapter receives.
			countries.clear();
			countries.addAll(filteredCountries);

			// Setting listview adapter
			adapter = new FestivalsAdapter(this,this,countries);
			festivalList.setAdapter(adapter);
			festivalList.setGroupIndicator(null);
			
			festivalList.setOnChildClickListener(new ChildClickListener(this));
			// The extra key is spelled "thnaksgiving" and must match exactly.
			if(getIntent().getBooleanExtra("thnaksgiving", false)){
			int id = 0;
			String name = "";
			// The labelled break leaves both loops at the first case-insensitive match. When
			// nothing matches, RecipeList receives id 0 and an empty name.
			search:
			for(Country country: countries){
				    if(country.getName().equalsIgnoreCase("UNITED STATES")){
				    for(Badge badge : country.getBadges()){
				        if(badge.getLabel().equalsIgnoreCase("thanksgiving")){
				        	id = badge.getId();
			            	name = badge.getLabel();
			                break search;
			            }
			        }
				}
			}
			Intent intent = new Intent(this, RecipeList.class);
	            bundle.putBoolean("fromFestivals", true);
	            bundle.putInt("festivalId", id);
	            bundle.putString("festivalName", name);
	            bundle.putBoolean("bundle_key_disable_recipelist_callers", true); 
	            intent.putExtras(bundle);
	            startActivity(intent);
	            // Finishing here means Back from RecipeList returns to the caller instead of this
	            // list.
	            finish();
			}
		}
	}
	@Override
    protected void onStart() {
        super.onStart();
        try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Festival Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(prefs.getBoolean("ispremium", false) == false){
	        try {
	        	adRequest = new AdRequest.Builder().build();
	        	adView.loadAd(adRequest);
				// The banner height starts at 0 in both branches; FestivalsAdListener is attached
				// only for non-premium users.
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new FestivalsAdListener(this));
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
			AppUtils.getInstance().endTimedEvent("Festival Page");
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
