/*
 * Opens RecipeDetails for the tapped recipe and waits for a result under request code 2. Before
 * starting, it writes the recipe id, tapped position, total count, page count and the whole loaded
 * list into the activity's shared extras bundle, which becomes the intent's extras.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/***
 * User selects a recipe to view the details.
 */
class RecipeItemClickListener implements AdapterView.OnItemClickListener {

    final RecipeList activity;

    RecipeItemClickListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final Intent details = new Intent(this.activity, RecipeDetails.class);
        this.activity.extras.putInt("recipe_id", this.activity.recipes.get(position).getRecipeId());
        this.activity.extras.putInt("selectedRecipePos", position);
        this.activity.extras.putInt("recipe_count", this.activity.totalRecipes);
        this.activity.extras.putInt("iteration", this.activity.pageCount);
        this.activity.extras.putParcelableArrayList("recipeList", this.activity.recipes);
        details.putExtras(this.activity.extras);
        // Shown before startActivityForResult, and not dismissed in this method.
        this.activity.loadingDialog.show();
        this.activity.startActivityForResult(details, 2);
    }

}
