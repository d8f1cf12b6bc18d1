/*
 * Runs the first recipe search for RecipeList on a background thread, choosing the query from
 * flags in recipeList.extras in the same order as PagedRecipeSearchTask. Unlike that task it
 * always asks for "ASC" order with no sort column, passes 0 as the page argument, and neither
 * disables the list nor restores a scroll position. onPreExecute shows the progress bar,
 * doInBackground stores the rows in recipeList.recipes, and onPostExecute installs a new
 * RecipeListAdapter and hides the bar. Each call increments recipeList.pageCount, the same counter
 * the paged task keeps advancing.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ma.chefchilli.database.RecipeDatabase;

import java.util.ArrayList;
import java.util.StringTokenizer;

class RecipeSearchTask extends AsyncTask<Void,String,String> {

    final RecipeList recipeList;

    RecipeSearchTask(RecipeList recipeList) {

        // Only the activity is kept; everything else the search needs is read from its extras when
        // the task runs.
        this.recipeList = recipeList;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The list stays enabled here, unlike in PagedRecipeSearchTask.
        this.recipeList.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The first flag that matches picks the branch, so a bundle with both happyHolidays and
     * fromFavorites set runs the holiday query.
     */
    protected String runSearch(Void...path) {
        if(recipeList.extras != null && recipeList.extras.getBoolean("AllRecipes")) {
            // AllRecipes is the only branch that passes true as the last argument.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, false, false, null,0, false, true);
        } else if(recipeList.extras.getString("simpleSearchResult")!=null&&recipeList.extras.getString("simpleSearchTerm")!=null&&recipeList.extras.getString("simpleSearchField")!=null && recipeList.extras.getString("simpleSearchResult").equalsIgnoreCase("yes")) {
            // Simple search needs all three strings present and simpleSearchResult equal to "yes"
            // ignoring case.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, true, recipeList.extras.getString("simpleSearchTerm"), recipeList.extras.getString("simpleSearchField"), false, null, false, false, 0, false, null, false, false, false, null,0, false, false);
        } else if(recipeList.extras.getBoolean("happyHolidays")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, false, false, null, 0, true, false);
        }else if(recipeList.extras.getBoolean("fromMenuPlammerAlarm")) {
            // With no recipeids extra nothing is queried, so recipes keeps its earlier value and
            // pageCount does not advance.
            String rid = recipeList.extras.getString("recipeids");
            if(rid!=null) {
                // Recipe ids arrive as a '|' separated list
                StringTokenizer st = new StringTokenizer(rid,"|");
                ArrayList<Integer> recipeids = new ArrayList<Integer>();
                while (st.hasMoreElements()) {
                    String tkn = st.nextElement().toString();
                    // Ids come as "|"-separated text, so "3|15" gives [3, 15]; empty tokens are
                    // skipped and a non-numeric one makes parseInt throw.
                    recipeids.add(Integer.parseInt(tkn));
                }
                recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, true, recipeids, false, false, 0, false, null, false, false, false,null,0, false, false);
            }
        } else if(recipeList.extras.getBoolean("recentRecipes")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, true, false, null, 0, false, false);
        } else if(recipeList.extras.getBoolean("fromFavorites")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, true, false, 0, false, null, false, false, false, null,0, false, false);
        } else if(recipeList.extras.getBoolean("recipesFromAuthors")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, true, false, false, null,0, false, false);
        } else if(recipeList.extras.getInt("festivalId") != 0 && recipeList.extras.getBoolean("fromFestivals")) {
            // A festivalId of 0 fails this test even when fromFestivals is set.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, true, recipeList.extras.getInt("festivalId"), false, null, false, false, false, null,0, false, false);
        } else if(recipeList.extras.getBoolean("ingredientMatcher")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, false, true, recipeList.extras.getStringArrayList("ingredientList"),0, false, false);
        } else {
            Boolean isSimilarSearchResult = false;
            // Only "yes", in any letter case, sets the flag; a missing extra leaves it false.
            if(recipeList.extras.getString("turbosearchresult")!=null&&recipeList.extras.getString("turbosearchresult").equalsIgnoreCase("yes")) {
                isSimilarSearchResult = true;
            } else {
                isSimilarSearchResult = false;
            }
            // Fallback category search; unlike the other branches it passes an empty string, not
            // null, as the sort column.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(recipeList.extras.getStringArrayList("tableName"), recipeList.extras.getIntegerArrayList("childId"), false, "", "ASC", ++recipeList.pageCount, false, null, null, false, null, false, false, 0, isSimilarSearchResult, recipeList.extras.getStringArrayList("subcatName"), false, false, false,null, 0, false, false);
        }

        return null;
    }

    /**
     * Calls the base onPostExecute first, then swaps in a new adapter over recipeList.recipes and
     * hides the progress bar.
     */
    protected void showResults(String result) {
        super.onPostExecute(result);

        recipeList.listAdapter = new RecipeListAdapter(recipeList, recipeList);
        recipeList.recipeListView.setAdapter(recipeList.listAdapter);
        recipeList.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected String doInBackground(Void... params) {
        return runSearch(params);
    }

    @Override
    protected void onPostExecute (String result) {
        showResults(result);
    }
}
