/*
 * Loads recipes for the RecipeDetails activity on a background thread, in one of two modes chosen
 * by loadList. In list mode it appends the next page of recipes matching the search extras to
 * details.recipes. If a recipe now follows the current one, it moves to that recipe and starts a
 * second task in details mode. In details mode it refills missing fields of the selected recipe
 * from the database and updates the favourite icon through FavouriteIconUpdater. It then shows the
 * recipe, its image and the fragment's views. All state is shared through fields of RecipeDetails,
 * and a set backPressed skips list loading and every post-execute UI update.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;
import com.ma.chefchilli.fragments.RecipeDetailsFragment;
import com.ma.chefchilli.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/** Asynchronous task to add recipes to the list */
@SuppressLint("NewApi")
class RecipeDetailsLoadTask extends AsyncTask<Void, Void, Void>
{

    /**
     * Used for database and preference access; it is the same object as details.
     */
    private Context context;
    /**
     * The context cast to RecipeDetails; every read and write of shared list state and views goes
     * through it.
     */
    RecipeDetails details;
    /**
     * Chooses the mode: true loads the next page of the list, false shows the selected recipe.
     */
    private Boolean loadList = false;

    /**
     * Constructor to perform asynchronous recipe loading
     *
     * @param context
     *            context that starts the activity
     * @param loadList
     *            is true if the task executes for loading the recipes to the
     *            list
     */
    public RecipeDetailsLoadTask(Context context, Boolean loadList)
    {
        this.context = context;
        this.loadList = loadList;
        // The cast throws ClassCastException when the task is built from any context other than
        // RecipeDetails.
        details = (RecipeDetails) context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        // Runs on the UI thread before the background work; the bar is hidden again only in
        // onPostExecute, and only when back was not pressed.
        details.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params)
    {

        // Always yields null; results are stored in details.recipes rather than returned.
        return loadRecipes(params);
    }

    /**
     * Runs on the worker thread. The first matching branch decides the query, so a simple search
     * wins over every flag below it. Each branch pre-increments details.iteration and appends its
     * results: with iteration at 2, the call asks for page 3 and leaves 3 behind.
     */
    protected Void loadRecipes(Void... params)
    {
        if (loadList)
        {
            // After back is pressed no query runs, so the list stays as it is.
            if (!details.backPressed)
            {

                // A simple search needs all three strings present and simpleSearchResult equal to
                // "yes" in any case; otherwise the later flags are tried.
                if (details.extras.getString("simpleSearchResult") != null
                        && details.extras.getString("simpleSearchTerm") != null
                        && details.extras.getString("simpleSearchField") != null
                        && details.extras.getString("simpleSearchResult").equalsIgnoreCase(
                                "yes"))
                {
                    String simpleSearchTerm = details.extras
                            .getString("simpleSearchTerm");
                    String simpleSearchField = details.extras
                            .getString("simpleSearchField");
                    // Only this branch passes details itself, rather than the application context,
                    // to getInstance.
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details).searchRecipes(null, null, true,
                                    RecipeList.sortColumn, RecipeList.sortOrder,
                                    ++details.iteration, true, simpleSearchTerm,
                                    simpleSearchField, false, null, false, false, 0, false,
                                    null, false, false, false, null, 0, false, false));
                }
                else if (details.extras.getBoolean("happyHolidays"))
                {
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, false, false, 0, false, null,
                                    false, false, false, null, 0, true, false));
                }
                else if (details.extras.getBoolean("fromFavorites"))
                {
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, true, false, 0, false, null,
                                    false, false, false, null, 0, false, false));
                }

                else if (details.extras.getBoolean("happyHolidays"))
                {

                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, false, false, 0, false, null,
                                    false, false, false, null, 0, true, false));
                }
                else if (details.extras.getBoolean("recipesFromAuthors"))
                {
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, false, false, 0, false, null,
                                    true, false, false, null, 0, false, false));
                }
                else if (details.extras.getInt("festivalId") != 0
                        && details.extras.getBoolean("fromFestivals"))
                {
                    // Reached only with a non-zero festivalId and fromFestivals both set; a
                    // missing festivalId reads as 0 and skips this branch. The same id is passed
                    // on to the query.
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, false, true,
                                    details.extras.getInt("festivalId"), false, null,
                                    false, false, false, null, 0, false, false));
                }

                else if (details.extras.getBoolean("ingredientMatcher"))
                {

                    // Passes the ingredientList extra, which is null when the key is absent.
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    null, null, true, RecipeList.sortColumn,
                                    RecipeList.sortOrder, ++details.iteration, false,
                                    null, null, false, null, false, false, 0, false, null,
                                    false, false, true, details.extras
                                            .getStringArrayList("ingredientList"), 0,
                                    false, false));
                }

                else
                {

                    // A missing key, or any value other than "yes" ignoring case, leaves the turbo
                    // flag false.
                    Boolean turbosearchresult = false;
                    if (details.extras.getString("turbosearchresult") != null
                            && details.extras.getString("turbosearchresult")
                                    .equalsIgnoreCase("yes"))
                    {
                        turbosearchresult = true;

                    }
                    else

                    {

                        turbosearchresult = false;

                    }
                    // The default search uses the tableName, childId and subcatName lists from the
                    // extras; any absent key yields null.
                    details.recipes.addAll((ArrayList<Recipe>) RecipeDatabase
                            .getInstance(details.getApplicationContext()).searchRecipes(
                                    details.extras.getStringArrayList("tableName"),
                                    details.extras.getIntegerArrayList("childId"), true,
                                    RecipeList.sortColumn, RecipeList.sortOrder,
                                    ++details.iteration, false, null, null, false, null,
                                    false, false, 0, turbosearchresult,
                                    details.extras.getStringArrayList("subcatName"),
                                    false, false, false, null, 0, false, false));
                }

            }
        }
        else
        {
            // Details mode. The method is read first because it decides whether the recipe
            // must be read again from the database.
            String method = details.recipes.get(details.selectedPosition).getMethod();

            // Posted to the UI thread because views must not be changed from this worker thread.
            details.runOnUiThread(new FavouriteIconUpdater(RecipeDetailsLoadTask.this));

            // Only when the method is null, empty or the text "null" is the recipe read again
            // by recipeId. Its tags, ingredients, servings, cooking time and method are then
            // copied onto the list entry; otherwise the entry is used as it is.
            if (method == null || method.equalsIgnoreCase("null")
                    || method.equalsIgnoreCase("") || method.equalsIgnoreCase(null))
            {
                // The recipe is read by details.recipeId, not by the list entry, so recipeId must
                // already point at the selected recipe; the advance in onPostExecute sets it
                // before starting this mode.
                Recipe recipe = RecipeDatabase.getInstance(context).getRecipe(
                        details.recipeId);

                details.recipes.get(details.selectedPosition).setTags(recipe.getTags());
                details.recipes.get(details.selectedPosition).setIngredients(
                        recipe.getIngredients());
                details.recipes.get(details.selectedPosition).setServings(
                        recipe.getServings());
                details.recipes.get(details.selectedPosition).setCookingTime(
                        recipe.getCookingTime());
                details.recipes.get(details.selectedPosition).setMethod(
                        recipe.getMethod());
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        // Once back is pressed no UI is touched, and the progress bar and buttons keep their
        // current state.
        if (!details.backPressed)
        {
            if (loadList)
            {
                // Both buttons are enabled first, for the case where the load added nothing after
                // the current recipe.
                details.nextButton.setEnabled(true);
                details.previousButton.setEnabled(true);
                // True only when the page added a recipe after the current one; for example,
                // selectedPosition 4 with 6 recipes now loaded.
                if (details.selectedPosition + 1 < details.recipes.size())
                {
                    // Navigation is disabled while the next recipe is chosen; the shared code at
                    // the end of this method enables it again.
                    details.nextButton.setEnabled(false);
                    details.previousButton.setEnabled(false);
                    // Moves one recipe forward, only when the load added one to move to.
                    details.selectedPosition += 1;
                    try
                    {
                        // An out-of-range position leaves recipeId unchanged.
                        details.recipeId = details.recipes.get(details.selectedPosition)
                                .getRecipeId();
                    }
                    catch (IndexOutOfBoundsException e)
                    {

                    }

                    details.previousButton.setVisibility(View.VISIBLE);

                    // A details-mode task shows the newly selected recipe.
                    RecipeDetailsLoadTask task = new RecipeDetailsLoadTask(
                            context, false);
                                // executeOnExecutor exists only from Honeycomb on, where plain
                                // execute runs tasks one at a time on a serial executor. The
                                // thread pool lets this task run without waiting for others.
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                else
                                    task.execute();
                    // With recipe_count 10, reaching position 9 hides the next button.
                    if (details.extras.getInt("recipe_count") - 1 == details.selectedPosition)
                    {
                        details.nextButton.setVisibility(View.INVISIBLE);

                    }
                    RecipeDatabase rd = RecipeDatabase.getInstance(context);
                    // The recipe moved to is recorded as a recent visit.
                    rd.addRecentVisit(details.recipeId);

                }
            }
            else
            {
                // Runs here, on the UI thread, after loadRecipes has refilled any missing fields
                // of the selected recipe.
                details.populateRecipe();
                SharedPreferences sp = context.getSharedPreferences(
                        "ccSharedPreference", Context.MODE_PRIVATE);
                String sdCardPath = sp.getString("dbPath", "");
                // The path is the stored dbPath, then "images/", then the selected recipe's
                // getImageName() value. An unset dbPath leaves a path relative to the working
                // directory.
                String filePath = sdCardPath + "images/"
                        + details.recipes.get(details.selectedPosition).getImageName();

                // The old image is cleared first, so a previous recipe's picture does not stay
                // visible while the new one is missing or loading.
                details.largeImageView.destroyDrawingCache();
                details.largeImageView.setImageResource(0);
                File f = new File(filePath);
                // A local file wins; the network is used only when the file is absent.
                if (f.exists())
                {

                    details.largeImageView.setImageBitmap(BitmapFactory
                            .decodeFile(filePath));
                }
                else
                {
                    // With no connection the default image is shown. With a connection the image
                    // loads only when imageLoader is set; otherwise the view stays empty.
                    if (AppUtils.isNetworkConnected(context, false, null))
                    {

                        // Loads the image from the server
                        if (details.imageLoader != null)
                        {
                            details.imageLoader.prepare();
                            // The server file name is the same getImageName() value, trimmed, with
                            // spaces encoded as %20.
                            String imgUrl = "http://recipe-images.example/images/"
                                    + details.recipes.get(details.selectedPosition)
                                            .getImageName().trim().replace(" ", "%20");

                            details.imageLoader.loadImage(imgUrl,
                                    details.largeImageView);
                        }
                    }
                    else
                    {
                        details.largeImageView.setImageDrawable(context.getResources()
                                .getDrawable(R.drawable.default_image));
                    }

                }
                // The fragment in R.id.fragment is cast to RecipeDetailsFragment, so that
                // container must hold one; its views are set up after the recipe and image are in
                // place.
                RecipeDetailsFragment recipeDetailsFragment = (RecipeDetailsFragment) details
                        .getSupportFragmentManager()
                        .findFragmentById(R.id.fragment);
                recipeDetailsFragment.setupViews(false);
            }
            // Runs after either mode, so buttons disabled during an advance are enabled again here
            // at once; the details task then enables them again when it ends.
            details.progressBar.setVisibility(View.INVISIBLE);
            details.previousButton.setEnabled(true);
            details.nextButton.setEnabled(true);
            super.onPostExecute(result);

        }
    }
}
