/*
 * Shows one recipe picked from a list passed in the launching intent's extras, with its chef and
 * user ratings, title, servings, cooking time and a large image, plus previous, next, favourites
 * and planner buttons wired to separate listener classes. onCreate reads the list and position
 * from the extras, records a recent visit, starts a RecipeDetailsLoadTask and hides the previous
 * or next button at either end of the list. populateRecipe fills the views from the recipe at
 * selectedPosition. Banner and interstitial ads are set up only while the "ispremium" preference
 * is false, and the interstitial is offered from onDestroy.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;
import com.ma.chefchilli.utils.ImageLoader;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class RecipeDetails extends BaseMenuActivity {
	ProgressDialog loadingDialog;
	AdView bannerAdView;
	/**
	 * Replaced in onCreate by the parcelable list from the extras; populateRecipe reads it at
	 * selectedPosition.
	 */
	ArrayList<Recipe> recipes = new ArrayList<Recipe>();
	int recipeId;
	int iteration;
	public Bundle extras;
	RecipeDetailsLoadTask loadTask;
	Button favouritesButton,nextButton,previousButton;
	private Button plannerButton;
	RatingBar userRatingBar;
	private RatingBar chefRatingBar;
	/**
	 * Index into recipes; onCreate compares it with 0 and with recipe_count minus one to hide the
	 * navigation buttons.
	 */
	public int selectedPosition;
	private TextView recipeNameView,servingsView,cookingTimeView;
	ImageView largeImageView;
	Boolean backPressed = false;
	SharedPreferences.Editor plannerPrefsEditor; 
	private AdRequest  bannerAdRequest;
	private com.google.android.gms.ads.InterstitialAd interstitialAd;
	private AdRequest interstitialAdRequest;
	public ImageLoader imageLoader;
	ProgressBar progressBar;
	/**
	 * setup Ads
	 */
	private void setupInterstitialAd() 
	{
		// A premium user gets no interstitial, so interstitialAd stays null and showInterstitialAd
		// does nothing.
		prefs =this.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
		if(prefs.getBoolean("ispremium",false) == false)
		{
			interstitialAd =  new com.google.android.gms.ads.InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.adunitid_interstitial));
			interstitialAdRequest=new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialAdRequest);
		}

	}
	/**
	 * Only the planner and favourites buttons change; previous and next keep their state.
	 */
	protected void setButtonsEnabled(boolean state) {
		plannerButton.setEnabled(state);
		favouritesButton.setEnabled(state);
	}
	@Override
	public void finish() {
		super.finish();
		// cancel(true) may interrupt the running task; finish() from onBackPressed and from result
		// code 2 both reach this.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		if(largeImageView != null) {
			// Resource 0 clears the drawable; largeImageView is null afterwards, so later uses
			// must check for null.
			largeImageView.setImageResource(0);
		}

		largeImageView = null;
	}
	public void showInterstitialAd()
	{
		if(prefs != null && interstitialAd != null && prefs.getBoolean("ispremium", false)==false) {
			// If the ad has not finished loading, nothing is shown and nothing is counted; there
			// is no retry.
			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
				SharedPreferences.Editor editor = prefs.edit();
				// Each shown interstitial adds one to "startStopCount", written synchronously with
				// commit().
				editor.putInt("startStopCount", prefs.getInt("startStopCount",0)+1);
				editor.commit();
			}
		}
	}	
	/**
	 * Populates recipe details.
	 */
	void populateRecipe() {
		chefRatingBar = (RatingBar) findViewById(R.id.chef_rating_bar);
		int chefRating = 0;

		try {
			// Any exception, including a null rating or a value like "4.5" that parseInt rejects,
			// leaves chefRating at 0; "4" gives four stars.
			chefRating = Integer.parseInt(recipes.get(selectedPosition).getRating().getChefRating());
		} catch (Exception e) {
			e.printStackTrace();
		}

		chefRatingBar.setRating(chefRating);
		// Disabled so the chef rating is display only; only the user rating bar takes input.
		chefRatingBar.setEnabled(false);
		// The text before the first '|' in createdBy is shown as the author. For example,
		// "Home Cook|Quick curry" gives the title followed by a line "by Home Cook".
		if(!(recipes.get(selectedPosition).getCreatedBy() == null) && recipes.get(selectedPosition).getCreatedBy().toString().contains("|") )
		{
			recipeNameView.setText(recipes.get(selectedPosition).getTitle()+"\nby "+recipes.get(selectedPosition).getCreatedBy().substring(0, recipes.get(selectedPosition).getCreatedBy().indexOf("|")));
		}else
		{
			recipeNameView.setText(recipes.get(selectedPosition).getTitle());
		}
		servingsView.setText("Servings: "+recipes.get(selectedPosition).getServings());
		cookingTimeView.setText("Cooking Time: "+recipes.get(selectedPosition).getCookingTime()+" min");
		userRatingBar = (RatingBar) findViewById(R.id.user_rating_bar);

		// A null or empty user rating shows 0 stars; any other value is parsed as a float, so
		// "3.5" is passed through as 3.5.
		if(recipes.get(selectedPosition).getRating().getUserRating() != null && !recipes.get(selectedPosition).getRating().getUserRating().equalsIgnoreCase("")) {	
			userRatingBar.setRating(Float.parseFloat(recipes.get(selectedPosition).getRating().getUserRating()));
		} else {
			userRatingBar.setRating(0);
		}
		// Attached after the rating is set, so on the first call setting the initial value does
		// not reach RecipeRatingListener.
		userRatingBar.setOnRatingBarChangeListener(new RecipeRatingListener(this));		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 is passed upward with setResult before closing, so the calling list closes as
		// well; code 42 refreshes; other codes are ignored.
		if(resultCode==2){
			setResult(2);
			finish();
		}
		else if(resultCode == 42) {
			refreshAfterResult();

		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
		// imageLoader is nulled after release, so onStop's null check skips a second release.
		if(imageLoader != null) {
			imageLoader.release();
		}
		imageLoader = null;
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppUtils.installUncaughtHandler();
		// With launchState 0 the screen goes to the splash and finishes before any view or field
		// is set up.
		if(AppUtils.launchState == 0) {
			AppUtils.redirectToSplash(this);
			finish();
		} else {
			setContentView(R.layout.recipe_details);
			bannerAdView = (AdView) findViewById(R.id.adView);
			setupInterstitialAd();
			extras = getIntent().getExtras();
			imageLoader = new ImageLoader(this);
			loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(getString(R.string.loading_data));
			recipes = extras.getParcelableArrayList("recipeList");
			new ActivityHelper(this, false);
			selectedPosition = extras.getInt("selectedRecipePos");
			recipeId = extras.getInt("recipe_id");
			iteration = extras.getInt("iteration");		
			progressBar = (ProgressBar)findViewById(R.id.progress);
			// The visit is recorded from the recipe_id extra before the details task starts.
			RecipeDatabase.getInstance(this).addRecentVisit(recipeId);
			previousButton = (Button) findViewById(R.id.prev);
			nextButton = (Button) findViewById(R.id.next);
			plannerButton=(Button)findViewById(R.id.planner);
			favouritesButton=(Button)findViewById(R.id.favourites);
			recipeNameView = (TextView)findViewById(R.id.recipe_name);
			servingsView = (TextView)findViewById(R.id.servings);
			cookingTimeView = (TextView)findViewById(R.id.cooking_time);
			largeImageView = (ImageView)findViewById(R.id.large_recipe_image);
			// These two sources supply no recipe_count of their own, so it is taken from the list;
			// with 5 recipes it is 5 and the next button hides at position 4.
			if(extras.getBoolean("recentRecipes") || extras.getBoolean("fromMenuPlammerAlarm")) {
				extras.putInt("recipe_count", recipes.size());
			}	
			loadTask = new RecipeDetailsLoadTask(this, false);
			if(RecipeDatabase.getInstance(this).isFavourite(recipeId)) {
				favouritesButton.setBackgroundResource(R.drawable.favourites2);
			} else {
				favouritesButton.setBackgroundResource(R.drawable.fav_plus);
			}
			// Opened from favourites, the favourites button is disabled.
			if(extras != null && extras.getBoolean("fromFavorites")) {
				favouritesButton.setEnabled(false);
			}

			// From Honeycomb on, the parallel pool is used so this task does not queue behind
			// other AsyncTasks; older versions use execute().
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				loadTask.execute();
			if(selectedPosition == 0) {
				previousButton.setVisibility(Button.INVISIBLE);
			}
			if ((extras.getInt("recipe_count") - 1) == selectedPosition) {
				nextButton.setVisibility(Button.INVISIBLE);
			}	
			favouritesButton.setOnClickListener(new FavouriteToggleListener(this));
			plannerButton.setOnClickListener(new AddToMenuPlannerListener(this));
			largeImageView.setOnClickListener(new RecipeImageClickListener(this));
			previousButton.setOnClickListener(new PreviousRecipeListener(this));
			nextButton.setOnClickListener(new NextRecipeListener(this));
		}

	}
	@Override
	protected void onDestroy() {

		// Home.backCounter is a static counter shared across screens; counting up from 0, every
		// eleventh destroy resets it and requests garbage collection.
		if(Home.backCounter == 10) {
			Home.backCounter = 0;
			System.gc();
		} else {
			Home.backCounter = Home.backCounter + 1;
		}
		// Called before super.onDestroy while prefs and interstitialAd are still set.
		showInterstitialAd();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Recipe Details Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Premium status is read again on each start, so a change takes effect the next time the
		// screen starts.
		prefs = this.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
		if(prefs.getBoolean("ispremium", false) == false) {
			try {
				bannerAdRequest = new AdRequest.Builder().build();
				bannerAdView.loadAd(bannerAdRequest);
				// The banner starts at zero height in both branches; any later resizing is left to
				// RecipeDetailsAdListener.
				bannerAdView.getLayoutParams().height = 0;
				bannerAdView.setAdListener(new RecipeDetailsAdListener(this));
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
		if (imageLoader != null) {
			imageLoader.release();
		} 
		// Cancelling the dialog on stop keeps it from staying attached after the screen is hidden.
		if(loadingDialog != null) {
			loadingDialog.cancel();
		}
		try {
			// Closes the timed event and analytics session that onStart opened.
			AppUtils.getInstance().endTimedEvent("Recipe Details Page");
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
