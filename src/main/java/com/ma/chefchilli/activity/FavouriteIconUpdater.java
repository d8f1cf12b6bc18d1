package com.ma.chefchilli.activity;

import com.ma.chefchilli.database.RecipeDatabase;

/**
 * Sets the favourite button to match the recipe at selectedPosition, looked up by its
 * getRecipeId() value. It changes a view, so it must run on the UI thread.
 */
class FavouriteIconUpdater implements Runnable
{

    final RecipeDetailsLoadTask task;

    FavouriteIconUpdater(RecipeDetailsLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        RecipeDatabase rd = RecipeDatabase.getInstance(task.details);

        if (rd.isFavourite(task.details.recipes.get(task.details.selectedPosition)
                .getRecipeId()))// recipe is marked
                               // as favourite
        {
            task.details.favouritesButton.setBackgroundResource(R.drawable.favourites2);
        }
        else
        {
            task.details.favouritesButton.setBackgroundResource(R.drawable.fav_plus);
        }

    }

}
