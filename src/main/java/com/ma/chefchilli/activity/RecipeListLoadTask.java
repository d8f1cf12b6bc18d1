/*
 * Loads one more page of recipes into the RecipeList activity on a background thread and refreshes
 * its list afterwards. onPreExecute shows the progress bar and disables the name-sort button.
 * loadRecipes picks a database query from the activity's extras and appends its results to
 * activity.recipes. onPostExecute tells the adapter, hides the bar and re-enables the buttons. The
 * activity's isBackPressed flag, checked in all three steps, skips the query and the UI updates
 * once set.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;

import java.util.ArrayList;

/** Asynchronous task for loading recipes */
class RecipeListLoadTask extends AsyncTask<Void, Void, String>
{

    /**
     * The context cast to RecipeList; sortColumn, sortOrder, pageCount, extras and recipes are all
     * read or changed through it.
     */
    private RecipeList activity;

    RecipeListLoadTask(Context context) // Passing the current scope
    {
        // The cast throws ClassCastException when the task is built from any other context.
        activity = (RecipeList) context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // After back is pressed the bar is not shown, but the sort button below is still disabled.
        if (!activity.isBackPressed)
            activity.progressBar.setVisibility(View.VISIBLE);
        // The sort button stays disabled until onPostExecute, and stays so if back was pressed by
        // then, since that method then does nothing.
        activity.nameSortButton.setEnabled(false);
    }

    @Override
    protected String doInBackground(Void... params)
    {

        // Always returns null; the loaded rows go straight into activity.recipes.
        return loadRecipes(params); // loading recipes
    }

    /**
     * Branch order decides the query when several extras are set. Every branch pre-increments
     * pageCount, so each run passes the next page number, and each appends to the list.
     */
    @SuppressWarnings("unchecked")
    protected String loadRecipes(Void... params) // loading recipes as per
                                                    // the search
    {
        // After back is pressed no query runs and nothing is appended.
        if (!activity.isBackPressed)
        {
            // AllRecipes is tested first and, when set, wins over all other extras.
            if (activity.extras != null && activity.extras.getBoolean("AllRecipes"))
            {
                // This query alone passes true as the last argument.
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity.getApplicationContext()).searchRecipes(null,
                                null, true, activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, false, null, null, false, null, false,
                                false, 0, false, null, false, false, false, null, 0, false,
                                true));
            }

            else if (activity.extras.getString("simpleSearchResult") != null
                    && activity.extras.getString("simpleSearchTerm") != null
                    && activity.extras.getString("simpleSearchField") != null
                    && activity.extras.getString("simpleSearchResult").equalsIgnoreCase(
                            "yes"))
            {
                // Reached only when all three strings are present and simpleSearchResult is "yes"
                // in any case; the term and field go to the query.
                String simpleSearchTerm = activity.extras.getString("simpleSearchTerm");
                String simpleSearchField = activity.extras
                        .getString("simpleSearchField");
                // Unlike the other branches, the database is obtained with the activity itself
                // rather than its application context.
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity).searchRecipes(null, null, true,
                                activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, true, simpleSearchTerm,
                                simpleSearchField, false, null, false, false, 0, false,
                                null, false, false, false, null, 0, false, false));
            }
            else if (activity.extras.getBoolean("happyHolidays"))
            {
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity.getApplicationContext()).searchRecipes(null,
                                null, true, activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, false, null, null, false, null,
                                false, false, 0, false, null, false, false, false, null, 0,
                                true, false));
            }
            else if (activity.extras.getBoolean("fromFavorites"))
            {
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity.getApplicationContext()).searchRecipes(null,
                                null, true, activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, false, null, null, false, null, true,
                                false, 0, false, null, false, false, false, null, 0, false,
                                false));
            }
            else if (activity.extras.getBoolean("recipesFromAuthors"))
            {
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity.getApplicationContext()).searchRecipes(null,
                                null, true, activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, false, null, null, false, null,
                                false, false, 0, false, null, true, false, false, null, 0,
                                false, false));
            }
            else if (activity.extras.getInt("festivalId") != 0
                    && activity.extras.getBoolean("fromFestivals"))
            {
                // Reached only with a non-zero festivalId and fromFestivals both set; a missing
                // festivalId reads as 0 and drops to the ingredient test. The id is passed on to
                // the query.
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                        .getInstance(activity.getApplicationContext()).searchRecipes(null,
                                null, true, activity.sortColumn, activity.sortOrder,
                                ++activity.pageCount, false, null, null, false, null,
                                false, true, activity.extras.getInt("festivalId"), false,
                                null, false, false, false, null, 0, false, false));
            }
            else if (activity.extras.getBoolean("ingredientMatcher"))
            {
                // The ingredientList extra is null when absent and is passed as it is.
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase.getInstance(
                        activity.getApplicationContext()).searchRecipes(null, null, true,
                        activity.sortColumn, activity.sortOrder, ++activity.pageCount,
                        false, null, null, false, null, false, false, 0, false, null,
                        false, false, true,
                        activity.extras.getStringArrayList("ingredientList"), 0, false,
                        false));
            }
            else
            {

                // Only the text "yes", in any case, turns the flag on; a missing key or other text
                // leaves it false.
                Boolean turbosearchresult = false;
                if (activity.extras.getString("turbosearchresult") != null
                        && activity.extras.getString("turbosearchresult")
                                .equalsIgnoreCase("yes"))
                {
                    turbosearchresult = true;

                }
                else
                {
                    turbosearchresult = false;
                }
                // The fallback query takes the tableName, childId and subcatName lists from the
                // extras, each null when absent.
                activity.recipes.addAll((ArrayList<Recipe>) RecipeDatabase.getInstance(
                        activity.getApplicationContext()).searchRecipes(
                        activity.extras.getStringArrayList("tableName"),
                        activity.extras.getIntegerArrayList("childId"), true,
                        activity.sortColumn, activity.sortOrder, ++activity.pageCount,
                        false, null, null, false, null, false, false, 0,
                        turbosearchresult, activity.extras.getStringArrayList("subcatName"),
                        false, false, false, null, 0, false, false));

            }
        }
        // The String result is always null.
        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Once back is pressed nothing is updated, and the progress bar keeps its state.
        if (!activity.isBackPressed)
        {
            // The adapter is told on the UI thread, after the background thread has changed the
            // list.
            activity.listAdapter.notifyDataSetChanged();
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.setButtonsEnabled(true);
            activity.nameSortButton.setEnabled(true);
            super.onPostExecute(result);

        }
    }

}
