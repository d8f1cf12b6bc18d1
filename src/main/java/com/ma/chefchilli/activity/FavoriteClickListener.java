/*
 * Handles the favourites button of the recipe list in two modes, chosen by the activity's
 * "fromFavorites" extra. Outside the favourites view, it inserts every selected recipe id through
 * DatabaseHelper and reports the outcome in a centered toast. Inside that view, it asks for
 * confirmation and hands the deletion to FavoriteConfirmListener. Both modes read the selection
 * held in the activity's recipeIds list, and both show a prompt toast when that list is empty. A
 * null extras bundle counts as being outside the favourites view.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.utils.AppUtils;

/***
 * Adds the recipes to favorites. Adding is done according to the selection made by the
 * user.<br />
 * Favorites can be deleted as well if user is viewing favorites list.
 */
class FavoriteClickListener implements View.OnClickListener {

    final RecipeList activity;

    FavoriteClickListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // If we are within the favorites section, then enable the delete.
        if (this.activity.extras == null || !this.activity.extras.getBoolean("fromFavorites")) {
            // The buttons stay disabled during the insert and are re-enabled after the toast, on
            // both the insert path and the empty-selection path.
            if (this.activity.recipeIds.size() >= 1) {
                this.activity.setButtonsEnabled(false);

                // A logging failure is caught and printed, so an analytics error does not stop the
                // insert.
                try {
                    // Log the event
                    AppUtils.getInstance().logEvent("Add to favorite");
                } catch (final Exception e) {
                    e.printStackTrace();
                }

                // -1 signals that some of the recipes were already favourites.
                final long result = DatabaseHelper.getInstance(this.activity.getApplicationContext()).insertFavourites(
                        this.activity.recipeIds);
                // Only -1 selects the duplicate message; any other return value is reported as
                // plain success.
                if (result == -1) {
                    final Toast t = Toast.makeText(this.activity,
                            R.string.successfully_added_to_favourites_with_duplicate_recipes_msg, Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    t.show();
                } else {
                    final Toast t = Toast.makeText(this.activity, R.string.successfully_added_to_favourites,
                            Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    t.show();
                }
            } else {
                final Toast t = Toast.makeText(this.activity, R.string.select_any_recipes_msg,
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            }
            this.activity.setButtonsEnabled(true);
        } else {
            // In the favourites view, nothing is deleted here: removal happens only when the user
            // presses Ok, and Cancel leaves the selection as it was.
            if (this.activity.recipeIds.size() > 0) {

                //Confirm from user for deletion.
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
                dialog.setMessage(R.string.delete_recipe_from_favourites_);
                dialog.setPositiveButton("Ok", new FavoriteConfirmListener(this));
                dialog.setNegativeButton("Cancel", new FavoriteCancelListener(this));
                dialog.show();
            } else {
                final Toast t = Toast.makeText(this.activity, R.string.select_any_recipes_to_delete_msg,
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();
            }
        }
    }
}
