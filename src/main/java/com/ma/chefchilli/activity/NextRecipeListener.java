/*
 * Advances RecipeDetails to the next recipe in its loaded list. If the current recipe is the last
 * one loaded and the list size does not exceed the "recipe_count" extra, it starts a
 * RecipeDetailsLoadTask with true and skips the local step. Otherwise it moves selectedPosition
 * forward, reads the new recipe id, starts a RecipeDetailsLoadTask with false, and records the
 * visit. Both buttons are disabled while this state changes.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.database.RecipeDatabase;

/***
 * Listener to go to the next recipe.
 */
class NextRecipeListener implements View.OnClickListener {

    final RecipeDetails details;

    NextRecipeListener(final RecipeDetails details) {
        this.details = details;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        // Set when reaching the end of the loaded list starts a load, so the local advance below
        // does not also run on the same tap.
        Boolean skipRecipeLoad = false;
        if (this.details.selectedPosition + 1 == this.details.recipes.size()) {
            if (this.details.recipes.size() <= this.details.extras.getInt("recipe_count")) {
                skipRecipeLoad = true;
                this.details.nextButton.setEnabled(false);
                this.details.previousButton.setEnabled(false);
                this.details.loadTask = new RecipeDetailsLoadTask(this.details, true);
                // From Honeycomb on, execute() runs tasks one at a time, so the thread-pool
                // executor is used to let this task run in parallel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    this.details.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
                } else {
                    this.details.loadTask.execute(new Void[] {});
                }
            }
        }
        // Example: with 5 recipes loaded and selectedPosition 3, 4 <= 5, so the position becomes
        // 4. At position 4, the branch above sets skipRecipeLoad whenever 5 <= recipe_count.
        if (!skipRecipeLoad && this.details.selectedPosition + 1 <= this.details.recipes.size()) {
            this.details.nextButton.setEnabled(false);
            this.details.previousButton.setEnabled(false);
            this.details.selectedPosition++;

            try {
                this.details.recipeId = this.details.recipes.get(this.details.selectedPosition).getRecipeId();
            } catch (IndexOutOfBoundsException e) {
                Toast.makeText(this.details, "Indexing error.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                this.details.finish();
            }
            this.details.previousButton.setVisibility(View.VISIBLE);
            final RecipeDetailsLoadTask task = new RecipeDetailsLoadTask(this.details, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
            } else {
                task.execute(new Void[] {});
            }
            // Hides Next at the last position of the full count; with recipe_count 10, it hides at
            // position 9.
            if (this.details.extras.getInt("recipe_count") - 1 == this.details.selectedPosition) {
                this.details.nextButton.setVisibility(View.INVISIBLE);
            }

            RecipeDatabase.getInstance(this.details).addRecentVisit(this.details.recipeId);

            this.details.nextButton.setEnabled(true);
            this.details.previousButton.setEnabled(true);
        }
    }
}
