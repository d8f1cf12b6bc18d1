/*
 * Toggles the rating sort of RecipeList between descending and ascending, then reloads from the
 * start. It clears the selection lists, sets the static sort column and order, and resets recipes
 * and pageCount so startLoadTask begins at the first page. It then refreshes the adapter.
 */
package com.ma.chefchilli.activity;

import android.view.View;

/***
 * Sorts the current list of recipes by rating.<br/>
 * Toggles between descending and ascending order.
 */
class SortByRatingListener implements View.OnClickListener {

    final RecipeList activity;

    SortByRatingListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        //Clear the deletion list.
        this.activity.recipeIds.clear();
        this.activity.recipeTitles.clear();
        this.activity.checkedPositions.clear();
        this.activity.setButtonsEnabled(false);
        RecipeList.sortColumn = "rating";
        this.activity.recipes.clear();
        this.activity.pageCount = 0;
        // The first press sorts DESC and later presses alternate; ratingSortedDescending holds the
        // current order.
        if (!this.activity.ratingSortedDescending) {
            this.activity.ratingSortedDescending = true;
            RecipeList.sortOrder = "DESC";
            this.activity.rateSortButton.setBackgroundResource(R.drawable.sorting_0_to_9);
        } else {
            this.activity.ratingSortedDescending = false;
            RecipeList.sortOrder = "ASC";
            this.activity.rateSortButton.setBackgroundResource(R.drawable.sorting_9_to_0);
        }
        this.activity.startLoadTask();

        //Refresh the list view.
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
