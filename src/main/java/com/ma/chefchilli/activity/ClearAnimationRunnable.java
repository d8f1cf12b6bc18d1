package com.ma.chefchilli.activity;

/**
 * Stops the grow animation on the RecipeList planner and favourites buttons.
 * FavouriteCheckListener posts it two seconds after starting that animation.
 */
class ClearAnimationRunnable implements Runnable {
	
	final RecipeListAdapter adapter;
	
	
	ClearAnimationRunnable(final RecipeListAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	@Override
	public void run() {
		adapter.recipeList.plannerButton.clearAnimation();
		adapter.recipeList.favouritesButton.clearAnimation();
	}
}
