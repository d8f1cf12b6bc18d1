/*
 * Opens the recipe list in favourites mode, but only when the database holds at least one
 * favourite recipe. Otherwise a centred toast reports that no recipes were found.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.database.RecipeDatabase;

class FavouritesIconListener implements View.OnClickListener {

    final IconBar iconBar;
    private final Activity activity;

    FavouritesIconListener(IconBar iconBar, Activity activity)
    {
        this.iconBar = iconBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(RecipeDatabase.getInstance(activity).countFavouriteRecipes() > 0) {
            // All icons are disabled first, so further icon taps are ignored while the list opens.
            iconBar.setAllIconsEnabled(false);
            Intent intent = new Intent(activity,RecipeList.class);
            intent.putExtra("fromFavorites", true);
            intent.putExtra("bundle_key_disable_recipelist_callers",true);
            activity.startActivity(intent);
            // Result code 2 is set on the current activity, not on the one just started.
            activity.setResult(2);
        } else {
            Toast toast = Toast.makeText(activity, R.string.no_recipes_found, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
}
