package com.ma.chefchilli.activity;

import android.widget.AbsListView;

/***
 * Monitors movement when user scrolls the list of recipes.<br />
 * If the last loaded recipe is visible and more exist, more recipes are loaded.
 */
class RecipeListScrollListener implements AbsListView.OnScrollListener {

    final RecipeList activity;

    RecipeListScrollListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Load more only while fewer recipes are held than totalRecipes and the last held row is
        // visible. Example: 20 held, last visible index 19.
        if (this.activity.recipes.size() < this.activity.totalRecipes) {
            if (this.activity.recipeListView.getLastVisiblePosition() + 1 ==
                    this.activity.recipes.size()) {
                this.activity.startLoadTask();
            }
        }

    }

    /**
     * Loading is triggered only by scroll state changes, so this stays empty.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
    }

}
