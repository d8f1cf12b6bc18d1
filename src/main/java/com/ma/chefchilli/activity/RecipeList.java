/*
 * Lists recipes for one of many sources chosen by flags in the launch extras: all recipes, simple
 * or turbo search, appliances, navigation tables, holidays, user contributions, favourites,
 * ingredient matcher, recent visits, menu planner alarms and festivals. onCreate resets the shared
 * sort to recipe_name ASC, finds the views and listeners, then calls configureTitleAndList, which
 * sets the subtitle and listTitle, counts matching recipes in RecipeDatabase and either starts
 * RecipeSearchTask or finishes with a toast. More rows arrive through PagedRecipeSearchTask, and
 * reloadVisiblePages treats pages as ten rows. RecipeListLoadTask starts only through
 * startLoadTask while back has not been pressed. Child screens can return codes that close the
 * list, reload the visible pages or refresh it.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;
import com.ma.chefchilli.utils.ImageLoader;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Used to display a list of recipes.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecipeList extends BaseMenuActivity {
	ProgressDialog loadingDialog;
	private String listTitle = "";
	Button nameSortButton, rateSortButton,plannerButton,favouritesButton;
	Bundle extras;
	public ListView recipeListView;
	boolean ratingSortedDescending;
	/**
	 * sortColumn and sortOrder are static, so every instance shares them. onCreate resets them to
	 * recipe_name ASC.
	 */
	static String sortColumn = "recipe_name";
	public static String sortOrder;
	SharedPreferences.Editor listPrefsEditor;	
	int sharePosition = 0;
	/**
	 * Reset to 0 by configureTitleAndList; reloadVisiblePages sets it to the reloaded page number
	 * minus one.
	 */
	public int pageCount = 0;
	boolean nameSortedDescending;	
	/**
	 * Set by onBackPressed; once true, startLoadTask starts no more tasks.
	 */
	boolean isBackPressed = false;
	/**
	 * Filled by the count queries in configureTitleAndList; recent-recipe lists take the size of
	 * recipes instead.
	 */
	int totalRecipes = 0;
	public ArrayList<Recipe> recipes = new ArrayList<Recipe>();
	ArrayList recipeIds = new ArrayList();
	ArrayList checkedPositions = new ArrayList();
	ArrayList recipeTitles = new ArrayList();
	ProgressBar progressBar;
	private IconBar iconBar;
	RecipeListAdapter listAdapter;
	private RecipeListLoadTask loadTask;
	AdView bannerAdView;
	private AdRequest  bannerAdRequest;
	ImageLoader imageLoader;
	private HashMap analyticsParams;
	/**
	 * Loads pages of recipes.
	 * 
	 * @param pageNumber Current page number.
	 * @param listPosition Cursor position in the list.
	 */
	private void loadPages(int pageNumber, int listPosition) {
		// Asynchronously load data.
		PagedRecipeSearchTask pagedRecipeTask = new PagedRecipeSearchTask(this, pageNumber, listPosition);	
		// From Honeycomb on, the parallel pool is used so paging does not wait behind other
		// AsyncTasks; older versions use execute().
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			pagedRecipeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			pagedRecipeTask.execute();
	}

	private void showDownloadDialog() {
		// The dialog needs a network connection, "DownloadImagePackages" still false and fewer
		// than 18 packages downloaded; its buttons are handled by ShowLaterListener and
		// DownloadPackagesListener.
		if(AppUtils.isNetworkConnected(this, false, null) && prefs.getBoolean("DownloadImagePackages", false) == false &&	
				prefs.getInt("ImagePackagesDownloadedCount", 0) < 18) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.download_individual_packages_msg));

			builder.setNegativeButton(R.string.later_button_alert_text, new ShowLaterListener(RecipeList.this));

			builder.setPositiveButton(R.string.ok_all_caps, new DownloadPackagesListener(RecipeList.this));
			builder.show();
		}		
	}
	/**
	 * Reloads recipe visible on the screen.
	 */
	private void reloadVisiblePages() {
		// Page numbers start at 1 for ten-row pages: first visible row 25 gives pageIndex 26, the
		// loop runs three times (16, 6, -4), and page 3 loads with the field pageCount set to 2;
		// row 0 gives page 1.
		int pageIndex = recipeListView.getFirstVisiblePosition() + 1;
		// The list is cleared before reloading, and the local pageCount hides the field until the
		// last line.
		recipes.clear();
		int pageCount = 0;

		while(pageIndex > 0) {
			pageIndex -= 10;
			pageCount += 1;
		}

		loadPages(pageCount, recipeListView.getFirstVisiblePosition());
		this.pageCount = pageCount - 1;
	}


	@SuppressLint("NewApi")
	private void loadRecipeNames() {

		RecipeSearchTask recipeTask = new RecipeSearchTask(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			recipeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			recipeTask.execute();
	}

	final void startLoadTask() {		
		// Skipped after back is pressed, so no new load starts while the screen closes.
		if(!isBackPressed) {
			loadTask = new RecipeListLoadTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)			
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				loadTask.execute();
		}	
	}

	/**
	 * Removes a recipe from the favourites, then reloads the list.
	 * 
	 * @param recipeId Id of the recipe to remove.
	 */
	public void removeFavourite(int recipeId) {

		RemoveFavouriteTask addFavTask = new RemoveFavouriteTask(this, recipeId);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			addFavTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			addFavTask.execute();	
	}
	/**
	 * Unlike RecipeDetails, all four buttons are switched, including both sort buttons.
	 */
	protected void setButtonsEnabled(boolean state) {
		nameSortButton.setEnabled(state);
		rateSortButton.setEnabled(state);
		plannerButton.setEnabled(state);
		favouritesButton.setEnabled(state);
	}
	void configureTitleAndList() {	
		TextView titleView = (TextView)findViewById(R.id.title);
		TextView subTitleView = (TextView)findViewById(R.id.subtitle);

		titleView.setTextColor(Color.WHITE);
		subTitleView.setTextColor(Color.WHITE);
		// The first matching flag wins, so extras with both AllRecipes and fromFavorites are
		// titled as all recipes; listTitle becomes the "Source" parameter sent in onStart.
		if(extras != null && extras.getBoolean("AllRecipes")) {
			iconBar = new IconBar(this);
			iconBar.setIconsVisible(false);
			listTitle = "Recipes";
			subTitleView.setText("Recipes");
		} else if( (extras.getString("kitchengadget") != null)) {
			iconBar = new IconBar(this);
			iconBar.setIconsVisible(false);
			listTitle = "Appliances";
			subTitleView.setText("Appliances-"+extras.getString("kitchengadget"));
		} else if((extras.getString("turbosearchresult") != null && extras.getString("turbosearchresult").equalsIgnoreCase("yes"))) {
			listTitle = "Turbo Search";
			subTitleView.setText("Turbo Search");
			iconBar = new IconBar(this);
			iconBar.setIconsVisible(false);
		} else if((extras.getString("simpleSearchResult") != null && extras.getString("simpleSearchResult").equalsIgnoreCase("yes"))) {
			listTitle = "Look up by";
			subTitleView.setText("Look up by");
			iconBar = new IconBar(this);
			iconBar.setIconsVisible(false);
		} else if(extras != null && extras.getBoolean("happyHolidays")) {
			subTitleView.setText(R.string.happy_holidays_msg_subtitle);
			listTitle = "User Contributed";
		} else if(extras != null && extras.getBoolean("recipesFromAuthors")) {
			subTitleView.setText(R.string.recipes_with_authors_msg_subtitle);
			listTitle = "User Contributed";
		} else if(extras.getStringArrayList("tableName") != null && extras.getIntegerArrayList("childId") != null) {
			listTitle = "Navigation Panel"; 
			// The subtitle is the first table name with its first letter upper-cased and passed to
			// AppUtils.capitalizeWords with "_", then a dash and the name looked up for the first
			// child id in that table.
			subTitleView.setText(AppUtils.capitalizeWords(String.valueOf(extras.getStringArrayList("tableName").get(0).charAt(0)).toUpperCase(Locale.US)+
					extras.getStringArrayList("tableName").get(0).substring(1), "_").trim() + "-"+
					RecipeDatabase.getInstance(getApplicationContext()).getNameById(extras.getStringArrayList("tableName").get(0),extras.getIntegerArrayList("childId").get(0)+""));
		} else {		
			iconBar = new IconBar(this);
			iconBar.setIconsVisible(false);
			if(extras != null && extras.getBoolean("fromFavorites")) {
				subTitleView.setText(R.string.sub_title_favourites);
				listTitle = "Favorites";
			} else if(extras.getBoolean("ingredientMatcher")) {
				subTitleView.setText("Recipes For Ingredients");
				nameSortButton.setVisibility(View.GONE);
				rateSortButton.setVisibility(View.GONE);
				listTitle = "Matcher";
			} else if(extras != null && extras.getBoolean("recentRecipes")) { 
				subTitleView.setText(R.string.recently_visited_recipes_sub_title);
				listTitle = "Recently Viewed Recipes";
				nameSortButton.setVisibility(View.GONE);
				rateSortButton.setVisibility(View.GONE);
			} else if(extras != null && extras.getBoolean("fromMenuPlammerAlarm")) {
				subTitleView.setText("Menu Planner");
				listTitle = "Menu Planner";
				nameSortButton.setVisibility(View.GONE);
				rateSortButton.setVisibility(View.GONE);
			} else if(extras != null && extras.getBoolean("fromFestivals")) {
				subTitleView.setText("Festivals-"+extras.getString("festivalName"));
				listTitle = "Festival";
			}
		}


		// The old list is cleared and replaced so paging starts from an empty list at page 0.
		if(recipes != null && recipes.size() > 0) {
			recipes.clear();
			recipes = new ArrayList();
		}
		pageCount = 0;

		// A separate chain chooses the count query; each source sets different flags and arguments
		// of countFilteredRecipes. If no branch matches, totalRecipes keeps its prior value, 0 on
		// a fresh instance.
		if(extras != null && extras.getBoolean("AllRecipes")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext()).
					countFilteredRecipes(null, null, this, false, null, null, false, false, null, false, null, false, null, false, true);
		} else if((extras.getString("simpleSearchResult") != null && extras.getString("simpleSearchTerm") != null && extras.getString("simpleSearchField") != null && extras.getString("simpleSearchResult").equalsIgnoreCase("yes"))) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext()).
					countFilteredRecipes(null, null, this, true, extras.getString("simpleSearchField"), extras.getString("simpleSearchTerm"), false, false, null, false, null, false, null, false, false);

		} else if(extras.getBoolean("happyHolidays")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext())
					.countFilteredRecipes(null, null, this, false, null, null, false, false, null, false, null, false, null, true, false);
		} else if(extras.getStringArrayList("tableName") != null && extras.getIntegerArrayList("childId") != null) {
			Boolean forTurboSearch = false;

			// Table-based lists count in turbo-search mode only when "turbosearchresult" is "yes",
			// ignoring case.
			if(extras.getString("turbosearchresult") != null && extras.getString("turbosearchresult").equalsIgnoreCase("yes")) { 
				forTurboSearch = true;
			} 
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext())
					.countFilteredRecipes(extras.getStringArrayList("tableName"), extras.getIntegerArrayList("childId"), this, false, null, null,false, false, null, forTurboSearch, extras.getStringArrayList("subcatName"), false, null, false, false);
		} else if(extras.getBoolean("ingredientMatcher")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext())
					.countFilteredRecipes(null, null, this, false, null, null,false, false, null, false, null, true, extras.getStringArrayList("ingredientList"), false, false);	
		} else if(extras.getBoolean("fromFavorites")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext()).countFavouriteRecipes();
		} else if(extras != null && extras.getBoolean("recipesFromAuthors")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext()).countUserRecipes();
		} else if(extras.getInt("festivalId") != 0 && extras.getBoolean("fromFestivals")) {
			totalRecipes = RecipeDatabase.getInstance(getApplicationContext()).countFestivalRecipes(extras.getInt("festivalId"));
		}


		// Menu planner and recent lists are not counted above, so they load even when totalRecipes
		// is 0.
		if((totalRecipes > 0) || extras.getBoolean("fromMenuPlammerAlarm") || extras.getBoolean("recentRecipes")) {
			loadRecipeNames();
			if(extras.getBoolean("recentRecipes")) {
				// For recent recipes the total is the size of recipes at this moment, right after
				// the search task starts.
				totalRecipes = recipes.size();            
			}
		} else {
			// An empty favourites list closes without a toast; every other empty source shows one
			// centred vertically.
			finish();
			if(!extras.getBoolean("fromFavorites")) {
				Toast toast = Toast.makeText(this, R.string.no_recipes_found, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 closes this list too, since RecipeDetails passes 2 upward. Code 33 reloads the
		// visible pages and code 42 calls refreshAfterResult.
		if(resultCode == 2) {
			finish();
		} else if(resultCode == 33) {
			reloadVisiblePages();
		} else if(resultCode == 42) {
			refreshAfterResult();

		}
	}
	/**
	 * Handles the back key.
	 */
	@Override
	public void onBackPressed() {
		// Cancels loading and sets isBackPressed before super finishes, so startLoadTask will
		// not start another task.
		if (loadTask != null) {
			loadTask.cancel(true);
		}	
		isBackPressed = true;
		if (imageLoader != null) {
			imageLoader.release();
		}
		// Nulled after release so onStop's check skips a second release.
		imageLoader = null;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState == 0) {
			AppUtils.redirectToSplash(RecipeList.this);
			finish();
		} else {
			sortOrder = "ASC";
			sortColumn = "recipe_name";
			prefs = this.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
			listPrefsEditor = prefs.edit();		
			setContentView(R.layout.recipe_list);
			bannerAdView = (AdView) findViewById(R.id.adView);
			loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(getString(R.string.loading_data));
			// A missing extras bundle is replaced with an empty one, so later flag reads return
			// false or null.
			extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
			new ActivityHelper(this, false);
			// The download offer appears only when more than 86400000 ms, one day, has passed
			// since "showLater"; with no saved value it is checked on the first run.
			if( (prefs.getLong("showLater", 0))+(86400000) < System.currentTimeMillis() )  {
				showDownloadDialog();
			}
			nameSortButton = (Button) findViewById(R.id.namesorting);
			rateSortButton = (Button) findViewById(R.id.ratesorting);
			plannerButton=(Button)findViewById(R.id.planner);
			// Made here so onResume always has an icon bar; configureTitleAndList may replace it
			// with one whose icons are hidden.
			iconBar = new IconBar(this);
			recipeListView = (ListView) findViewById(R.id.listview);
			favouritesButton=(Button)findViewById(R.id.favourites);
			progressBar = (ProgressBar)findViewById(R.id.progress_bar);
			imageLoader = new ImageLoader(this);
			// Runs after every view is found because it may hide the sort buttons and must read
			// the extras.
			configureTitleAndList();			
			if(extras != null && extras.getBoolean("fromFavorites")) {
				favouritesButton.setBackgroundResource(R.drawable.fav_minus);		
				// The fav_minus background and long-click handling are set only for the favourites
				// list.
				recipeListView.setOnItemLongClickListener(new RecipeLongClickListener(this));
			}
			// Recent and menu planner lists get no scroll listener.
			if (extras!= null && !extras.getBoolean("recentRecipes") && !extras.getBoolean("fromMenuPlammerAlarm")) {
				recipeListView.setOnScrollListener(new RecipeListScrollListener(this));
			} 
			recipeListView.setOnItemClickListener(new RecipeItemClickListener(this));
			nameSortButton.setOnClickListener(new SortByNameListener(this));
			rateSortButton.setOnClickListener(new SortByRatingListener(this));
			favouritesButton.setOnClickListener(new FavoriteClickListener(this));
			plannerButton.setOnClickListener(new MenuPlannerClickListener(this));
		}
	}
	@Override
	protected void onDestroy() {
		// Stops an unfinished load before the activity goes away.
		if(loadTask != null) {
			loadTask.cancel(true);
		}

		if(extras != null) {
			// Clears the favourites flag in this instance's bundle on destroy.
			extras.putBoolean("fromFavorites", false);
		}
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Icons are re-enabled each time the list comes back to the front.
		iconBar.setAllIconsEnabled(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			AppUtils.getInstance().startFlurrySession(this);
			try {
				AppUtils.getInstance().startFlurrySession(this);
				analyticsParams = new HashMap();
				// listTitle was set by configureTitleAndList during onCreate, so the event records
				// which source opened the list; onStop ends the event with the same map.
				analyticsParams.put("Source",listTitle);
				AppUtils.getInstance().logPageEventWithParams("Recipes List Page", analyticsParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(prefs.getBoolean("ispremium", false) == false) {
			try {
				bannerAdRequest = new AdRequest.Builder().build();
				bannerAdView.loadAd(bannerAdRequest);				
				// The banner starts at zero height in both branches; any later resizing is left to
				// RecipeListAdListener.
				bannerAdView.getLayoutParams().height = 0;
				bannerAdView.setAdListener(new RecipeListAdListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			bannerAdView.getLayoutParams().height = 0;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Released but not nulled here, so a list restarted after stop keeps the same loader
		// object.
		if (imageLoader != null) {
			imageLoader.release();
		} 
		if(loadingDialog != null) {
			loadingDialog.cancel();
		}
		try {
			// Closes the timed event with the parameters recorded in onStart, then ends the
			// analytics session.
			AppUtils.getInstance().endTimedEventWithParams("Recipes List Page", analyticsParams);
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
