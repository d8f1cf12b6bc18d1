/*
 * Stores the user's star rating for the recipe shown in RecipeDetails. It reads the stored rating
 * from DatabaseHelper. If none is stored (zero or less) and the new value is positive, it inserts
 * a row; otherwise it updates the existing row, raising 0 to 1. Either path copies the value into
 * the in-memory recipe's rating and sets result code 33 for the calling screen.
 */
package com.ma.chefchilli.activity;

import android.content.ContentValues;
import android.widget.RatingBar;

import com.ma.chefchilli.database.DatabaseHelper;

/***
 * Listener invoked when user taps on the star rating (user rating). If the user
 * rating is already present, update the rating value in the database. Else add
 * a new entry.
 */
class RecipeRatingListener implements RatingBar.OnRatingBarChangeListener {

    final RecipeDetails details;

    RecipeRatingListener(final RecipeDetails details) {
        this.details = details;
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        // Ratings set by populateRecipe when moving to another recipe are not the user's.
        if (!fromUser) {
            return;
        }
        // The float rating is truncated, so 3.5 stars become 3.
        final int ratingsValue = (int) ratingBar.getRating();
        if (ratingsValue >= 0) {
            // Example: stored 0 and new 4 inserts rating 4; stored 3 and new 0 takes the update
            // path and stores 1; stored 0 and new 0 also updates, storing 1.
            if ( DatabaseHelper.getInstance(this.details.getApplicationContext()).getRating(
                    this.details.recipes.get(this.details.selectedPosition).getRecipeId()) <= 0
                    && ratingsValue > 0) {
                final ContentValues values = new ContentValues();
                values.put("rating", ratingsValue);
                values.put("recipe_id", this.details.recipes.get(this.details.selectedPosition)
                        .getRecipeId());
                DatabaseHelper.getInstance(this.details.getApplicationContext()).insertRating(values);
                this.details.recipes.get(this.details.selectedPosition).getRating().setUserRating("" + ratingsValue);
                this.details.setResult(33);
            } else {
                int newRatingsValue = ratingsValue;
                if (ratingsValue == 0) {
                    // Setting the bar in code fires this listener again with fromUser false, and
                    // the early return ignores that call.
                    this.details.userRatingBar.setRating(1);
                    newRatingsValue = 1;
                }
                final ContentValues values = new ContentValues();
                values.put("rating", newRatingsValue);
                DatabaseHelper.getInstance(this.details.getApplicationContext()).updateRating(
                        this.details.recipes.get(this.details.selectedPosition).getRecipeId(), values);
                this.details.recipes.get(this.details.selectedPosition).getRating().setUserRating("" + newRatingsValue);
                this.details.setResult(33);
            }
        }
    }

}
