package com.ma.chefchilli.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ma.chefchilli.R;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class RecipeListAdapter extends BaseAdapter {
	
	final RecipeList recipeList;
	/**
	 * These fields hold the views of the row most recently bound in getView, not those of any
	 * fixed position.
	 */
	public TextView recipeName;
	public ImageView recipeImage;
	public RatingBar chefRating;
	public RatingBar userRating;
	public TextView authorText;
	public CheckBox favouriteCheck;
	public Button shareButton;
	Context context;
	Handler handler = new Handler();
	Runnable animationTask;
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	/**
	 * The row count as of the last notifyDataSetChanged: the load tasks add recipes off the UI
	 * thread, and the list must not see them before it is told.
	 */
	private int count;
	
	
	public RecipeListAdapter(final RecipeList recipeList, final Context context) {
		this.recipeList = recipeList;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		count = recipeList.recipes.size();
	}
	
	@Override
	public void notifyDataSetChanged() {
		count = recipeList.recipes.size();
		super.notifyDataSetChanged();
	}
	
	public String getRecipeName(final int position) {
		return recipeList.recipes.get(position).getTitle();
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public Object getItem(final int position) {
		return getRecipeName(position);
	}
	
	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Rows are recycled, so every piece of view state must be set again on each call.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.one_item_recipe_list, parent, false);
			
		recipeName = (TextView) convertView.findViewById(R.id.recipe_name);
		recipeImage = (ImageView) convertView.findViewById(R.id.recipe_image);
		chefRating = (RatingBar) convertView.findViewById(R.id.ratingBar_chef);
		userRating = (RatingBar) convertView.findViewById(R.id.ratingBar_user);
		favouriteCheck = (CheckBox) convertView.findViewById(R.id.check_recipe);
		shareButton = (Button) convertView.findViewById(R.id.share);
		authorText = (TextView) convertView.findViewById(R.id.rating_text);
		prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
		
		// The check state follows the row position.
		if (recipeList.checkedPositions.contains(position)) {
			favouriteCheck.setChecked(true);
		} else {
			favouriteCheck.setChecked(false);
		}
				if (position < recipeList.recipes.size()) {
					// Ratings are parsed from their string form; only the user rating has a null
					// fallback.
					chefRating.setRating(
							Float.parseFloat(recipeList.recipes.get(position).getRating().getChefRating().toString()));
					
					if ((recipeList.recipes.get(position).getRating().getUserRating()) != null) {
						userRating.setRating(
							Float.parseFloat(recipeList.recipes.get(position).getRating().getUserRating().toString()));
					}
					else
					{
						userRating.setRating(0);
					}
					
					if ((recipeList.recipes.get(position).getCreatedBy()) != null) {
						// createdBy is text and link separated by '|'; only the text before
						// it is shown, e.g. "Quick soup|target" shows "Quick soup". It must
						// contain '|'.
						authorText.setText(recipeList.recipes.get(position).getCreatedBy().substring(0, recipeList.recipes.get(position).getCreatedBy().indexOf("|")));
						authorText.setOnClickListener(new RecipeLinkClickListener(this, position));
					} else {
						authorText.setText("");
						authorText.setOnClickListener(null);
					}
					
					final String imageName = recipeList.recipes.get(position).getImageName();
					// The image file is named by imageName and looked up under the stored
					// dbPath plus images/.
					final String imageFilePath = prefs.getString("dbPath", "") + "images/" + imageName;
					final File f = new File(imageFilePath);
					
					if (f.exists()) {
						// A local file is used first, then a network load, and the default image
						// when offline.
						recipeImage.setImageBitmap(BitmapFactory.decodeFile(imageFilePath));
						System.out.println(imageFilePath);
					} else if (AppUtils.isNetworkConnected(context, false, null)) {
						// Load Image here
						final String url = "http://images.example/recipes/" + imageName;
						// The context must be a RecipeList; spaces in the name become %20 and the
						// load runs only when imageLoader exists.
						if (((RecipeList) context).imageLoader != null) {
							((RecipeList) context).imageLoader.displayImage(url.trim().replace(" ", "%20"), recipeImage);
						}
					} else
						recipeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_image));
						
					recipeName.setText(recipeList.recipes.get(position).getTitle().toString());
					if ((recipeList.recipes.get(position).getRating().getUserRating()) != null) {
						userRating.setRating(Float.parseFloat(recipeList.recipes.get(position).getRating().getUserRating().toString()));
					}
					
					// Boxed so that the later checkedPositions.remove(position) removes this value
					// rather than the element at that index.
					final Integer boxedPosition = Integer.valueOf(position);
					
					// A new clear task replaces the shared one on each bind;
					// FavouriteCheckListener posts and cancels whichever is current.
					animationTask = new ClearAnimationRunnable(this);
					favouriteCheck.setOnClickListener(new FavouriteCheckListener(this, boxedPosition));
					
					shareButton.setOnClickListener(new ShareRecipeClickListener(this, position));
				}
		
		return convertView;
	}
}
