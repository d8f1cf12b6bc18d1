/*
 * Sets up the shared action bar and, when asked, the category drawer for the app's menu screens.
 * The constructor does all of the work in a fixed order: it reads the intent extras and
 * preferences, installs the custom action-bar view, sets the subtitle according to the activity
 * type, wires the search and cart buttons, and then fills the drawer from the recipe database. The
 * listeners created here receive this helper and reach the screen through its activity and host
 * fields, so those fields must stay set for as long as the screen lives.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.RecipeSection;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class ActivityHelper {

	BaseMenuActivity activity;
	/**
	 * Set only when sliderEnabled is true and null otherwise, so any drawer code, such as
	 * DrawerToggle, must run only on slider screens.
	 */
	ExpandableMenuActivity host;
	private Bundle extras;
	private Button searchButton;
	private Button cartButton;
    private IconBar iconBar;
    
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("unused")
	public ActivityHelper(Context activityParam, Boolean sliderEnabled) {
    	if(sliderEnabled) {
    		host = (ExpandableMenuActivity)activityParam;
    	}
    	activity = (BaseMenuActivity)activityParam;
    	extras = activity.getIntent().getExtras();
    	activity.prefs = activity.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
    	
		activity.getSupportActionBar().setHomeButtonEnabled(true);
		activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		activity.getSupportActionBar().setCustomView(LayoutInflater.from(activity).inflate(
				R.layout.actionbar_buttons, null));
		android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.head_img));
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		TextView subtitle = (TextView)activity.findViewById(R.id.subtitle);
		subtitle.setEnabled(false);
		// A single-line TextView scrolls as a marquee only while it is selected, which is why it
		// is selected here along with the ellipsize mode.
		subtitle.setSelected(true);
		subtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		subtitle.setSingleLine(true);
		
		// Only these two screens get an IconBar. The fromFavorites extra hides its icons and takes
		// precedence; otherwise the disable extra leaves the icons visible but disabled.
		if(activity instanceof RecipeList || activity instanceof Home) {
			iconBar = new IconBar(activity);
			if (extras != null && extras.getBoolean("fromFavorites")) {
				iconBar.setIconsVisible(false);
			} else if (extras != null && extras.getBoolean("bundle_key_disable_recipelist_callers")) {
				iconBar.setIconsEnabled(false);
			}
		}
		
		// The first matching type in this chain sets the subtitle, and an activity that is not
		// listed keeps the layout's text.
		if (activity instanceof RecipeDetails) {
			subtitle.setText(R.string.sub_title_recipe_detail);
		} else if (activity instanceof KitchenGadgets) {
			subtitle.setText(activity.getString(R.string.sub_title_appliances));
		} else if (activity instanceof Ebooks) {
			subtitle.setText(activity.getString(R.string.sub_title_ebooks));
		} else if (activity instanceof IngredientMatcher) {
			subtitle.setText(activity.getString(R.string.sub_title_ingredient_matcher));
		} else if (activity instanceof FestivalsActivity) {
			subtitle.setText(activity.getString(R.string.sub_title_festivals));
		} else if (activity instanceof Settings) {
			subtitle.setText(activity.getString(R.string.sub_title_settings));
		} else if (activity instanceof RemoveAlarmsActivity) {
			subtitle.setText(activity.getString(R.string.sub_title_remove_planned_menu));
		} else if (activity instanceof TipsActivity) {
			subtitle.setText(activity.getString(R.string.sub_title_tips));
		} else if (activity instanceof GetCoinsActivity) {
			subtitle.setText(activity.getString(R.string.sub_title_get_coins));
		} else if (activity instanceof Home) {
			subtitle.setText(activity.getString(R.string.sub_title_home));
		} else if (activity instanceof NutrientValues) {
			subtitle.setText(activity.getString(R.string.sub_title_nutrition));
		} else if(activity instanceof MenuPlanner) {
			subtitle.setText(activity.getString(R.string.sub_title_menu_planner));
		} else if (activity instanceof Search) {
			subtitle.setText(activity.getString(R.string.sub_title_search));
		} else if (activity instanceof PersonalizeActivity) {
			subtitle.setText(activity.getString(R.string.sub_title_personalize));
		} else if (activity instanceof ContributeActivity) {
			subtitle.setText(R.string.sub_title_contribute);
		} else if(activity instanceof ManualPackagesDownload) {
			subtitle.setText(R.string.image_packages);
		}
        searchButton = (Button) activity
				.findViewById(R.id.search);
		cartButton = (Button) activity.findViewById(R.id.cart);
		// The search button is made visible only on these screens; elsewhere it keeps the
		// visibility set by the layout.
		if ((activity instanceof Home || activity instanceof TipsActivity)) {
			searchButton.setVisibility(View.VISIBLE);
		}
		// A zero width collapses the cart button on these two screens, and they also get no click
		// listener.
		if (activity instanceof Home || activity instanceof GetCoinsActivity) {
			ViewGroup.LayoutParams layoutParams = cartButton.getLayoutParams();
			layoutParams.width = 0;
		} else {
			cartButton.setOnClickListener(new CartClickListener(ActivityHelper.this));
		}
		activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The Search screen skips the search listener. setupSearch stays public so it can be wired
		// later, as long as searchButton has already been looked up above.
		if (!(activity instanceof Search)) {
			setupSearch();
		}
		
		if(sliderEnabled) {
			// The dialog is only created here, and DrawerToggle cancels it when the drawer closes.
			host.progressDialog = new ProgressDialog(host, ProgressDialog.THEME_HOLO_LIGHT);
			host.progressDialog
					.setMessage(host
							.getString(R.string.loading_data));
		    host.groupItems = new ArrayList<RecipeSection>();
			// groupItems holds the categories returned by getCategories(false), and childItems is
			// a separate list that starts with the same elements.
			host.groupItems = RecipeDatabase
					.getInstance(activityParam)
					.getCategories(
							false);
			host.childItems = new ArrayList<RecipeSection>();
			host.childItems
					.addAll(host.groupItems);
			host.drawerList = (ExpandableListView) host
					.findViewById(R.id.expandable_listview);
			host.navigationAdapter = new DrawerCategoryAdapter(host);
			host.drawerList.setAdapter(host.navigationAdapter);
			
			host.drawerLayout = (DrawerLayout) host
					.findViewById(R.id.drawer_layout);
			host.drawerToggle = new DrawerToggle(
					ActivityHelper.this,
					host,
					host.drawerLayout,
					0, 0);
			host.drawerLayout
					.setDrawerListener(host.drawerToggle);
			// All three listeners receive this helper, and through it they reach host's lists and
			// adapter.
			host.drawerList
					.setOnGroupClickListener(new GroupClickListener(ActivityHelper.this));
			host.drawerList
					.setOnGroupExpandListener(new GroupExpandListener(ActivityHelper.this));
			host.drawerList
					.setOnChildClickListener(new DrawerChildClickListener(ActivityHelper.this));
		}
    }
    
	/**
	 * Needs searchButton from the constructor; called before that lookup it throws
	 * NullPointerException.
	 */
	public void setupSearch() {
		searchButton.setOnClickListener(new SearchClickListener(ActivityHelper.this));
	}
}
