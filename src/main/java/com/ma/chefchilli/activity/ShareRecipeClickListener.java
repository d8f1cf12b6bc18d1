package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ma.chefchilli.R;
import com.ma.chefchilli.utils.AppUtils;

/**
 * Opens FBShareActivity with the title, description, image URL and body of the tapped recipe.
 */
class ShareRecipeClickListener implements View.OnClickListener {
	
	final RecipeListAdapter adapter;
	
	private final int position;
	
	ShareRecipeClickListener(final RecipeListAdapter adapter, final int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(final View v) {
		if (AppUtils.isNetworkConnected(adapter.recipeList
				.getApplicationContext(), true, null)) {
			// sharePosition is set to this row's position and then indexes every recipe field below,
			// so it must not change until the extras are built.
			adapter.recipeList.sharePosition = position;
			final Intent myintent = new Intent(adapter.recipeList
					.getApplicationContext(),
					FBShareActivity.class);
			final Bundle extra = new Bundle();
			extra.putBoolean("appBasedPosting",false);
			extra.putString("title", adapter.recipeList.recipes
					.get(adapter.recipeList.sharePosition).getTitle());
			// Four string resources are joined around the title in this fixed order.
			extra.putString(
					"description",
					adapter.recipeList
							.getString(R.string.fb_sharing_msg1_1)
							+ adapter.recipeList
									.getString(R.string.fb_sharing_msg1_2)
							+ adapter.recipeList.recipes
									.get(adapter.recipeList.sharePosition)
									.getTitle()
							+ adapter.recipeList
									.getString(R.string.fb_sharing_msg1_3)
							+ adapter.recipeList
									.getString(R.string.fb_sharing_msg1_4));
			// The image URL uses the recipe's image name as the file name, the same name the list
			// uses to load row images.
			extra.putString(
					"image",
					"http://images.example/recipes/"
							+ adapter.recipeList.recipes
									.get(adapter.recipeList.sharePosition)
									.getImageName());
			extra.putString(
					"body",
					adapter.recipeList
							.getString(R.string.fb_sharing_msg2_1)
							+ adapter.recipeList.recipes
									.get(adapter.recipeList.sharePosition)
									.getTitle()
							+ adapter.recipeList
									.getString(R.string.fb_sharing_msg2_2)
							+ adapter.recipeList
									.getString(R.string.fb_sharing_msg2_3));
			myintent.putExtras(extra);
			adapter.recipeList.startActivity(myintent);
		}
	}
}
