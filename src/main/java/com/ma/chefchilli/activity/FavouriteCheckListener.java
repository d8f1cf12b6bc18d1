package com.ma.chefchilli.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.ma.chefchilli.R;

/**
 * Keeps one row's favourite checkbox in step with the RecipeList selection lists. Checking adds
 * the row's title, id and position and plays a two-second grow animation on the action buttons. A
 * ClearAnimationRunnable is then posted through the adapter's handler to clear that animation.
 * Unchecking removes the three entries by value.
 */
class FavouriteCheckListener implements View.OnClickListener {
	
	final RecipeListAdapter adapter;
	/**
	 * Kept as an Integer so that checkedPositions.remove(position) removes by value. For example,
	 * unchecking row 5 removes the entry 5, not the sixth element.
	 */
	private final Integer position;
	
	
	FavouriteCheckListener(final RecipeListAdapter adapter, final Integer position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(final View v) {
		if (((CheckBox) v).isChecked()) {
			// Title, recipe id and position are added together here and removed together below,
			// keeping the three lists in step.
			adapter.recipeList.recipeTitles.add(adapter.recipeList.recipes
					.get(position).getTitle());
			adapter.recipeList.recipeIds.add(adapter.recipeList.recipes
					.get(position).getRecipeId());
			adapter.recipeList.checkedPositions.add(position);
			final Animation myFadeInAnimation = AnimationUtils
					.loadAnimation(adapter.context, R.anim.grow);
			// A 2000 ms duration with a repeat count of 2 plays three cycles. The clear posted
			// below still fires after 2000 ms and cuts the animation off.
			myFadeInAnimation.setDuration(2000);
			myFadeInAnimation.setRepeatCount(2);
			adapter.recipeList.plannerButton
					.startAnimation(myFadeInAnimation);
			adapter.recipeList.favouritesButton
					.setAnimation(myFadeInAnimation);
			// Any pending clear is dropped before a new one is posted, so rapid checks restart the
			// two-second timer and do not stack up several clears.
			adapter.handler.removeCallbacks(adapter.animationTask);
			adapter.handler.postDelayed(
					adapter.animationTask, 2000);
		} else {
			// List.remove by title removes the first equal string, so if two checked recipes share
			// a title, the earlier entry goes.
			adapter.recipeList.recipeTitles
					.remove(adapter.recipeList.recipes
							.get(position).getTitle());
			// Integer.valueOf makes this remove(Object), removing the id value rather than the
			// element at that index.
			adapter.recipeList.recipeIds.remove(Integer.valueOf(adapter.recipeList.recipes
					.get(position).getRecipeId()));
			adapter.recipeList.checkedPositions.remove(position);
		}
	}
}
