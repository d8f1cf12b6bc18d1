/*
 * Opens the nutrient screen for one tapped ingredient of the recipe shown in an IngredientPage. It
 * sets the shared RecipePagerAdapter.currentRecipe from the page's recipe list and selected
 * position, then asks RecipeDatabase for that ingredient's nutrition values. If none exist, it
 * warns with a toast; otherwise it fills the pager adapter's args bundle and starts NutrientValues
 * with it. A progress dialog covers the lookup and is cancelled on both paths.
 */
package com.ma.chefchilli.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;

import java.util.ArrayList;
import java.util.List;

/***
 * Gets the nutrition value for the ingredient and displays it with ingredient name.<br />
 * Warns the user if nutrient information for an ingredient is not available.
 */
class IngredientItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The page whose recipe list and selected position this listener reads, and whose pager
     * adapter's args it replaces.
     */
    final IngredientPage page;
    /**
     * The view whose context serves the database lookup and the warning toast; the NutrientValues
     * intent uses the tapped row's context instead.
     */
    private final View v;
    private ProgressDialog progressDialog;

    IngredientItemClickListener(final IngredientPage page, final View v) {
        this.page = page;
        this.v = v;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {

        // A new dialog is created and shown on every tap and stored in this field, so each tap
        // replaces the previous reference.
        this.progressDialog = new ProgressDialog(view.getContext(), ProgressDialog.THEME_HOLO_LIGHT);
        this.progressDialog.setMessage(view.getContext().getString(R.string.loading_data));
        this.progressDialog.show();
        RecipePagerAdapter.currentRecipe = (Recipe) this.page.recipes.get(this.page.selectedPos);
        // Only the tapped ingredient is looked up. Its base ingredient id and
        // weight are the lookup's inputs, each held in a one-element list.
        final List<Float> amountList = new ArrayList<Float>();
        final List<Integer> ingredientList = new ArrayList<Integer>();
        List nutrientList = new ArrayList();
        ingredientList.add(RecipePagerAdapter.currentRecipe.getIngredients().get(position).getBaseIngredientId());
        amountList.add(RecipePagerAdapter.currentRecipe.getIngredients().get(position).getWeight());
        nutrientList = RecipeDatabase.getInstance(this.v.getContext()).getNutritionValues(ingredientList.get(0), amountList.get(0), false);

        // Null and empty results are treated alike: the user gets a warning and no screen opens.
        if (nutrientList == null || nutrientList.size() == 0) {
            final Toast t = Toast.makeText(this.v.getContext(), R.string.no_nutrition_information_available_for_ingredient_msg,
                    Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
            this.progressDialog.cancel();
        } else {

            // A fresh Bundle replaces the adapter's shared args, so only the four keys below are
            // sent. RecipePagerAdapter.instantiateItem puts selectedRecipePos and recipeList back
            // in before it builds any later page.
            this.page.pagerAdapter.args = new Bundle();
            this.page.pagerAdapter.args.putInt("selected_ingredient_pos", position);
            this.page.pagerAdapter.args.putBoolean("isRecipeImageClick", false);
            // The same base ingredient id and weight that were just looked up are passed on, so
            // NutrientValues receives the values already known to have data.
            this.page.pagerAdapter.args.putInt("baseingredientid", RecipePagerAdapter.currentRecipe.getIngredients()
                    .get(position).getBaseIngredientId());
            this.page.pagerAdapter.args.putFloat("GramEquavalentQuantity", RecipePagerAdapter.currentRecipe
                    .getIngredients().get(position).getWeight());
            final Intent nutritionalValuesPage = new Intent(view.getContext(), NutrientValues.class);
            nutritionalValuesPage.putExtras(this.page.pagerAdapter.args);
            view.getContext().startActivity(nutritionalValuesPage);
            this.progressDialog.cancel();
        }
    }
}
