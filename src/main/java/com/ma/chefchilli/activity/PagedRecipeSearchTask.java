/*
 * Loads a page of recipes for RecipeList on a background thread, picking the query from flags in
 * recipeList.extras. onPreExecute shows the progress bar and disables the list on the UI thread,
 * doInBackground runs runSearch, which stores the rows in recipeList.recipes, and onPostExecute
 * calls showResults to wrap them in a new RecipeListAdapter and scroll back to the saved position.
 * Every search call first increments the shared recipeList.pageCount.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ma.chefchilli.database.RecipeDatabase;

import java.util.ArrayList;
import java.util.StringTokenizer;

class PagedRecipeSearchTask extends AsyncTask<Void,String,String> {

    final RecipeList recipeList;

    /**
     * Forwarded as the page argument to most searchRecipes calls; the AllRecipes and recentRecipes
     * branches pass fixed values instead.
     */
    private int pageNumber;
    /**
     * Row index reselected once the new adapter is set, so the user lands back where they were in
     * the list.
     */
    private int listPosition;

    public PagedRecipeSearchTask(RecipeList recipeList, int pageNumber, int listPosition) {
        this.recipeList = recipeList;
        this.pageNumber = pageNumber;
        this.listPosition = listPosition;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.recipeList.progressBar.setVisibility(View.VISIBLE);
        // Disabling the list blocks taps on old rows while recipes is being replaced; showResults
        // enables it again.
        this.recipeList.recipeListView.setEnabled(false);
    }

    /**
     * Branches are tested in order and the first matching flag wins, so extras with both
     * fromFavorites and fromFestivals set run the favorites query. The alarm and recent branches
     * pass null as the sort column; the others pass RecipeList.sortColumn.
     */
    protected String runSearch(Void...path) {
        if(recipeList.extras != null && recipeList.extras.getBoolean("AllRecipes")) {
            // The only branch that passes 0 as the page argument and true as the last argument.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, false, false, null,0, false, true);
        } else if(recipeList.extras.getString("simpleSearchResult")!=null&&recipeList.extras.getString("simpleSearchTerm")!=null&&recipeList.extras.getString("simpleSearchField")!=null && recipeList.extras.getString("simpleSearchResult").equalsIgnoreCase("yes")) {
            // All three simple-search strings must be present and simpleSearchResult must equal
            // "yes" ignoring case (so "YES" matches) before the term and field are forwarded.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, true, recipeList.extras.getString("simpleSearchTerm"), recipeList.extras.getString("simpleSearchField"), false, null, false, false, 0, false, null, false, false, false, null,pageNumber, false, false);
        } else if(recipeList.extras.getBoolean("happyHolidays")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, true, null, null, false, null, false, false, 0, false, null, false, false, false, null, pageNumber, true, false);
        } else if(recipeList.extras.getBoolean("fromMenuPlammerAlarm")) {
            // With no recipeids extra no search runs, so recipes and pageCount keep their earlier
            // values.
            String rid = recipeList.extras.getString("recipeids");
            if(rid!=null) {
                // Recipe ids arrive as a '|' separated list
                StringTokenizer st = new StringTokenizer(rid,"|");
                ArrayList<Integer> recipeids = new ArrayList<Integer>();
                while (st.hasMoreElements()) {
                    String tkn = st.nextElement().toString();
                    // StringTokenizer skips empty tokens, so "12||7" gives [12, 7]; a non-numeric
                    // token makes parseInt throw NumberFormatException out of doInBackground.
                    recipeids.add(Integer.parseInt(tkn));
                }
                recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, true, recipeids, false, false, 0, false, null, false, false, false,null,pageNumber, false, false);
            }
        } else if(recipeList.extras.getBoolean("recentRecipes")) {
            // Passes the literal 2 as the page argument rather than pageNumber.
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, false, null, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, true, false, null, 2, false, false);
        } else	if(recipeList.extras.getBoolean("fromFavorites")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, true, false, 0, false, null, false, false, false, null,pageNumber, false, false);
        } else		if(recipeList.extras.getBoolean("recipesFromAuthors")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, true, false, false, null,pageNumber, false, false);
        } else if(recipeList.extras.getInt("festivalId") != 0 && recipeList.extras.getBoolean("fromFestivals")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, true, recipeList.extras.getInt("festivalId"), false, null, false, false, false, null, pageNumber, false, false);
        } else if(recipeList.extras.getBoolean("ingredientMatcher")) {
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(null, null, true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, false, 0, false, null, false, false, true, recipeList.extras.getStringArrayList("ingredientList"),pageNumber, false, false);
        }else {
            // Only "yes" in any letter case sets the flag sent along with subcatName; a missing or
            // other value leaves it false.
            Boolean isSimilarSearchResult = false;
            if(recipeList.extras.getString("turbosearchresult")!=null&&recipeList.extras.getString("turbosearchresult").equalsIgnoreCase("yes")) {
                isSimilarSearchResult = true;
            } else {
                isSimilarSearchResult = false;
            }
            recipeList.recipes = RecipeDatabase.getInstance(recipeList.getApplicationContext()).searchRecipes(recipeList.extras.getStringArrayList("tableName"), recipeList.extras.getIntegerArrayList("childId"), true, RecipeList.sortColumn, RecipeList.sortOrder, ++recipeList.pageCount, false, null, null, false, null, false, false, 0, isSimilarSearchResult, recipeList.extras.getStringArrayList("subcatName"), false, false, false, null,pageNumber, false, false);
        }

        return null;
    }

    /**
     * Runs on the UI thread after the search; it builds a fresh adapter each time instead of
     * updating the old one, then scrolls to listPosition and enables the list.
     */
    protected void showResults(String result) {
        recipeList.listAdapter = new RecipeListAdapter(recipeList, recipeList);
        recipeList.recipeListView.setAdapter(recipeList.listAdapter);
        recipeList.progressBar.setVisibility(View.INVISIBLE);
        recipeList.recipeListView.setSelection(listPosition);
        recipeList.recipeListView.setEnabled(true);
        super.onPostExecute(result);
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
