package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the NutrientValues screen for the recipe shown in RecipeDetails. It hands the recipe over
 * through a static field and passes the position in the extras.
 */
class RecipeImageClickListener implements View.OnClickListener {
	
	final RecipeDetails activity;
	
	
	RecipeImageClickListener(RecipeDetails activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored while the loading dialog or progress bar is showing, which prevents a
		// second launch.
		if (!activity.loadingDialog.isShowing() && !activity.progressBar.isShown()) {
			activity.loadingDialog.show();
			Bundle extras = new Bundle();
			// The static field is set before startActivity so it already holds this recipe when
			// the new screen reads it.
			RecipePagerAdapter.currentRecipe = activity.recipes.get(activity.selectedPosition);
			extras.putInt("selectedRecipePos", activity.selectedPosition);
			extras.putBoolean("isRecipeImageClick", true);
			Intent nutrientsIntent = new Intent(activity, NutrientValues.class);
			nutrientsIntent.putExtras(extras);
			activity.startActivity(nutrientsIntent);
		}
	}
}
