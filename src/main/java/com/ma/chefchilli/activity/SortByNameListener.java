package com.ma.chefchilli.activity;

import android.view.View;

/***
 * Sort the current list of recipes by recipe name.<br />
 * Either ascending or descending order.
 */
class SortByNameListener implements View.OnClickListener {

    final RecipeList activity;

    SortByNameListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Buttons are disabled here and not re-enabled in this method.
        this.activity.setButtonsEnabled(false);
        RecipeList.sortColumn = "recipe_name";
        // The list and page counter are reset so startLoadTask loads from the first page in the
        // new order.
        this.activity.recipes.clear();
        this.activity.pageCount = 0;
        // The first press sorts DESC, the next ASC, and so on.
        if (!this.activity.nameSortedDescending) {
            this.activity.nameSortedDescending = true;
            this.activity.nameSortButton.setBackgroundResource(R.drawable.sorting_z_to_a);
            RecipeList.sortOrder = "DESC";
        } else {
            this.activity.nameSortedDescending = false;
            this.activity.nameSortButton.setBackgroundResource(R.drawable.sorting_a_to_z);
            RecipeList.sortOrder = "ASC";
        }
        this.activity.startLoadTask();

        //Clear the deletion list.
        this.activity.recipeIds.clear();
        this.activity.recipeTitles.clear();
        this.activity.checkedPositions.clear();

        //Refresh the list view.
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
