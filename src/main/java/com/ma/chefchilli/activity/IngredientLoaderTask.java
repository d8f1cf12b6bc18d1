/*
 * Loads ingredients from the recipe database off the UI thread into the activity's
 * ingredientItems. Then, on the UI thread, it sets their names as the ingredient name field's
 * suggestions. The background step returns null, so the result passed on is always null, and only
 * the activity's field carries the data between the two steps.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.ma.chefchilli.R;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Ingredient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class IngredientLoaderTask extends AsyncTask {
    final ContributeActivity activity;
    private Context context;

    public IngredientLoaderTask(ContributeActivity contributeActivity, Context context) {
        super();
        this.activity = contributeActivity;
        this.context = context;
    }

    protected String loadIngredients(Void... params) {
        activity.ingredientItems = RecipeDatabase.getInstance(context).searchIngredients("");
        return null;
    }

    protected void populateIngredientAdapter(String result) {
        super.onPostExecute(result);

        // The names are copied in the order the database returned them, one string for each
        // ingredient, including any duplicates.
        List<String> ingredientItemStrings = new ArrayList<String>();
        Iterator<Ingredient> it = activity.ingredientItems.iterator();
        while (it.hasNext()) {
            ingredientItemStrings.add(it.next().getName());

        }
        // Each suggestion is shown with the one_item_ingredient_add layout.
        ArrayAdapter<Object> itemsAdapter = new ArrayAdapter<Object>(activity, R.layout.one_item_ingredient_add, ingredientItemStrings.toArray());
        activity.ingredientNameField.setAdapter(itemsAdapter);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadIngredients();
    }

    @Override
    protected void onPostExecute(Object result) {
        populateIngredientAdapter((String) result);
    }
}
