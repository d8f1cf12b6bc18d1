/*
 * Run with execute from the recipe list screen: the delete happens on a background thread, and the
 * list is rebuilt on the UI thread afterwards so the removed recipe disappears. The result string
 * is always null and is only passed through.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;

import com.ma.chefchilli.database.DatabaseHelper;

/***
 * Removes a recipe from the favorites in the database.
 */
class RemoveFavouriteTask extends AsyncTask<Void, Void, String> {

    final RecipeList activity;

    /**
     * Id of the favourite to delete, set once in the constructor.
     */
    private int recipeId;

    public RemoveFavouriteTask(final RecipeList activity, final int recipeId) {
        super();
        this.activity = activity;
        this.recipeId = recipeId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String removeFromFavorites(final Void... params) {
        // Runs off the UI thread through doInBackground and deletes the favourite with this id.
        DatabaseHelper.getInstance(this.activity.getApplicationContext()).deleteFavourite(this.recipeId);
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute, so configureTitleAndList can touch views.
     */
    protected void onFavoriteRemoved(final String result) {

        //Reload the list to show the removed item is gone.
        this.activity.configureTitleAndList();

        // super reaches AsyncTask's own onPostExecute; calling onPostExecute without super would
        // recurse back into this method through the override below.
        super.onPostExecute(result);

    }

    @Override
    protected String doInBackground(final Void... params) {
        // doInBackground and onPostExecute only forward to the two methods above.
        return this.removeFromFavorites(params);
    }

    @Override
    protected void onPostExecute(final String result) {
        this.onFavoriteRemoved(result);
    }


}
