package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;
import com.ma.chefchilli.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Toggles the RecipeDetails recipe in or out of favourites. It first tries an insert through
 * DatabaseHelper; a result of -1 takes the removal branch instead. The button icon and a toast
 * then show which way it went. The detail buttons are disabled for the duration of the database
 * work.
 */
class FavouriteToggleListener implements View.OnClickListener
{
	final RecipeDetails activity;
	
	
	FavouriteToggleListener(final RecipeDetails activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.setButtonsEnabled(false);
		final ArrayList <Integer> recipeIds = new ArrayList <Integer>();
		recipeIds.add(activity.recipeId);

		// The insert is always tried first. Only a -1 result leads to deleteFavourite, and any
		// other result is treated as added.
		if (DatabaseHelper.getInstance(
				activity.getApplicationContext())
				.insertFavourites(recipeIds) == -1) {
			DatabaseHelper.getInstance(
					activity.getApplicationContext())
					.deleteFavourite(activity.recipeId);
			activity.favouritesButton
					.setBackgroundResource(R.drawable.fav_plus);
			final Toast t = Toast
					.makeText(
							activity,
							R.string.successfully_removed_from_favourites,
							Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL,
					0, 0);
			t.show();

		} else {
			activity.favouritesButton
					.setBackgroundResource(R.drawable.favourites2);
			final Toast t = Toast
					.makeText(
							activity,
							R.string.successfully_added_to_favourites,
							Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL,
					0, 0);
			t.show();

		}
		activity.setButtonsEnabled(true);
	}
}
