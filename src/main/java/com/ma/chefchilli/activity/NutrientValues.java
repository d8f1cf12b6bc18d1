/*
 * Shows the nutrient breakdown for either a whole recipe or one of its ingredients, chosen by the
 * isRecipeImageClick extra, in a ListView under a header that can be swapped out. Recipe mode
 * loads its data on a background NutrientLoadTask. Ingredient mode computes nutrients from the
 * database on the main thread, caches them on the ingredient inside
 * RecipePagerAdapter.currentRecipe, sorts them and binds a NutrientAdapter. Both modes then set
 * the title and the image, using a local copy under the stored dbPath first, then a network
 * download, then a default drawable. onResult swaps the header area and the content panes when a
 * boolean callback arrives.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.d.BooleanCallback;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Ingredient;
import com.ma.chefchilli.parellex_actionbar.ActionBarBuilder;
import com.ma.chefchilli.parellex_actionbar.ActionBarView;
import com.ma.chefchilli.utils.ImageLoader;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint({ "InlinedApi", "ClickableViewAccessibility", "NewApi" })
public class NutrientValues extends BaseMenuActivity implements BooleanCallback {
	
	@Override
	public void onResult(Boolean result) {
		// A true result empties headerContainer and shows the content and divider panes. False
		// puts headerView back and hides both. Nothing happens until onCreate has found
		// contentLayout, for example when the activity was redirected to the splash screen.
		if(contentLayout != null)
			if(result) {	
				headerContainer.removeAllViews();
				contentLayout.setVisibility(RelativeLayout.VISIBLE);
				dividerLayout.setVisibility(RelativeLayout.VISIBLE);
			}
			else {
				headerContainer.addView(headerView);
				contentLayout.setVisibility(RelativeLayout.GONE);
				dividerLayout.setVisibility(RelativeLayout.GONE);
			}
	}
	
	ListView nutrientList;
	Bundle extras;
	AdView adView;
	private AdRequest adRequest;
	ProgressDialog loadingDialog;
	TextView quantityTitleView;
	private ViewGroup headerView;
	private LinearLayout headerContainer;
	private ImageLoader imageLoader;
	private ActionBarView actionBar;
	
	private RelativeLayout contentLayout;
	private RelativeLayout dividerLayout;
	private TextView ingredientNameView;
	TextView driTextView;
	
	// Read from the intent extras: the base ingredient id, its gram-equivalent amount and the
	// index of the ingredient inside currentRecipe.
	private int baseIngredientId, selectedIngredientPos;
	private float gramEquivalentQuantity;
	// Raw lists of boxed values. Ingredient mode adds one Integer and one Float and reads them
	// back at index 0 with matching casts.
	private List baseIngredientIds;
	private ArrayList gramQuantities;
	private ImageView ingredientImageView;
	private boolean fromRecipeImage;
  
	List nutrients;
	NutrientAdapter nutrientAdapter;
	
	@Override
	public void finish() {
		// Releases the image loader and clears the ingredient image after super.finish. Both are
		// nulled, so a second finish() skips them.
		super.finish();
		
		if (imageLoader != null)
			imageLoader.release();
		imageLoader = null;
		
		if (ingredientImageView != null)
			ingredientImageView.setImageResource(0);
		ingredientImageView = null;
	}	

 @Override
protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     
     AppUtils.installUncaughtHandler();
		if (AppUtils.launchState == 0) {
			AppUtils.redirectToSplash(this);
			this.finish();
		} else {
     prefs = getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
     // The dialog can't be cancelled by the user, so it stays up until code dismisses it.
     // Ingredient mode cancels it below, after binding the adapter.
     loadingDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
     loadingDialog.setMessage(getString(R.string.loading_data));
     loadingDialog.setCancelable(false);
     loadingDialog.show();
     
		actionBar = new ActionBarBuilder().actionBarBackground(R.drawable.logo)
				.headerLayout(R.layout.nutrients_header)
				.footerLayout(R.layout.nutrition_footer_layout);
		View root = actionBar.createView(this);

		setContentView(root);
		actionBar.initActionBar(this);
     
     adView = (AdView) findViewById(R.id.adView);

     new ActivityHelper(this, false);
     
     imageLoader = new ImageLoader(this);
     
     contentLayout = (RelativeLayout) findViewById(R.id.ll2);
     dividerLayout = (RelativeLayout) findViewById(R.id.divider);
     
     ingredientImageView = (ImageView) findViewById(R.id.ingredient_image_textview);
     ingredientNameView = (TextView) findViewById(R.id.ingredient_textview);
     driTextView = (TextView) findViewById(R.id.textview_dri);
     nutrientList = (ListView) findViewById(android.R.id.list);
     extras = getIntent().getExtras();

     nutrientList.setOnTouchListener(new ScrollTouchListener(this));
     
     // headerView sits inside headerContainer, and the container is the real ListView header. This
     // lets onResult remove and re-add headerView without changing the ListView's own header list.
     // The header is registered before any adapter is set.
     headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.nutrient_listview_header, nutrientList, false);
     headerContainer = new LinearLayout(this);
     headerContainer.setOrientation(LinearLayout.VERTICAL);
     nutrientList.addHeaderView(headerContainer, null, false);
     headerContainer.addView(headerView);
     
     quantityTitleView = (TextView) headerView.findViewById(R.id.quantity_title);
     baseIngredientIds = new ArrayList();
     gramQuantities = new ArrayList();
     nutrients = new ArrayList();
     
     // getInt and getFloat return 0 for missing keys, so absent extras quietly become ingredient
     // id 0 at position 0 with 0 grams.
     baseIngredientId = extras.getInt("baseingredientid");
     gramEquivalentQuantity = extras.getFloat("GramEquavalentQuantity");
     selectedIngredientPos = extras.getInt("selected_ingredient_pos");
     fromRecipeImage = extras.getBoolean("isRecipeImageClick");
     
     if(fromRecipeImage) {
    	 ((TextView) findViewById(R.id.quantity_title)).setText(R.string.qty);
    	 
    	 NutrientLoadTask loadTask = new NutrientLoadTask(this);
     
    	 // On Honeycomb and later, executeOnExecutor runs the task on the shared thread pool
    	 // instead of the serial default, so it doesn't wait behind other AsyncTasks.
    	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    		 loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    	 else
    		 loadTask.execute();
     }//end if
     else {
	     // Autoboxing stores an Integer and a Float here, which the casts in the database call
	     // depend on.
	     baseIngredientIds.add(baseIngredientId);
	     gramQuantities.add(gramEquivalentQuantity);
	    // Nutrition values are fetched only when the ingredient has none cached. The result is
	    // stored on the shared currentRecipe, so opening the same ingredient again reuses it
	    // without a database call.
	    if (RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients() == null || RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients().size() == 0)
	    	RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).setSubIngredients(
			RecipeDatabase.getInstance(getApplicationContext()).getNutritionValues((Integer)baseIngredientIds.get(0), (Float)gramQuantities.get(0)
			, false));
	
	    // Sorting with AmountComparator and then reversing gives the comparator's descending
	    // order. The steps are repeated on every open and always give the same order.
	    Collections.sort(RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients(), new AmountComparator(this));
	    Collections.reverse(RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients());
	    if(RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients() != null)
	    	RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients().size();
	
	    nutrientAdapter = new NutrientAdapter(this, RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getSubIngredients());
	
	    nutrientList.setAdapter(nutrientAdapter);
	    // In this mode all loading has already finished synchronously, so the dialog is cancelled
	    // here.
	    loadingDialog.cancel();
     }

     String title = "";
     if(fromRecipeImage)
    	 title = RecipePagerAdapter.currentRecipe.getTitle();
     else
    	 title = RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getName();
     ingredientNameView.setText(AppUtils.capitalizeWords(title, " "));
     
     // In ingredient mode the image name is taken from the ingredient's getImage() value.
     String imageName = "";
     if(fromRecipeImage)
    	 imageName = RecipePagerAdapter.currentRecipe.getImageName();
     else
    	 imageName = RecipePagerAdapter.currentRecipe.getIngredients().get(selectedIngredientPos).getImage();
     
     SharedPreferences preferences = this.getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
     String path = preferences.getString("dbPath", "");
     // dbPath defaults to an empty string, which gives a relative path such as images/egg.png. A
     // stored dbPath ending in a slash is used as the prefix.
     path += "images/" + imageName;
     File f = new File(path);
     
     
	     // A local file is used first. With a connection, the name is trimmed and its spaces
	     // become %20 for the download, so " Green Chilli.jpg" becomes "Green%20Chilli.jpg".
	     // Offline, the default drawable is shown instead.
	     if (f.exists()) {
				Bitmap myBitmap = BitmapFactory.decodeFile(path);
				ingredientImageView.setImageBitmap(myBitmap);
			} else {
				if (AppUtils.isNetworkConnected(this, false, null)) {
					if (imageLoader != null) {
						imageLoader.loadImage("http://images.example/recipes/"
								+ imageName.trim().replace(" ", "%20"), ingredientImageView);
					}
				} else {
					ingredientImageView.setImageResource(R.drawable.default_image);
				}
			}
		}
 }
 
 @Override
protected void onStart() {
	    super.onStart();
	    
	    try {
			AppUtils.getInstance().startFlurrySession(this);
			AppUtils.getInstance().logPageEvent("Nutrient Values Page");
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // prefs was assigned in onCreate. Non-premium users get an ad request with the banner
	    // collapsed to zero height and AdLoadListener attached, while premium users get only the
	    // collapsed banner.
	    if(!prefs.getBoolean("ispremium", false)){
	    	try {
	    		adRequest = new AdRequest.Builder()
				.build();
		
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				
				adView.setAdListener(new AdLoadListener(this));
	    	} catch (Exception e) {
				e.printStackTrace();
			}
	    } else {
	    	adView.getLayoutParams().height = 0;
	    }
 }
 
 @Override
 protected void onStop(){
	 super.onStop();
	 
	 try {
			// Closes the timed page event logged in onStart before ending the session.
			AppUtils.getInstance().endTimedEvent("Nutrient Values Page");
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
 }
}
