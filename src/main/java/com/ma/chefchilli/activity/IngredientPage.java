package com.ma.chefchilli.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ma.chefchilli.adapter.IngredientAdapter;
import com.ma.chefchilli.dto.Recipe;

import java.util.ArrayList;

/***
 * Displays the name of the ingredients required for the recipe.<br />
 * User can click on the ingredient name to get nutrition values for a
 * particular ingredient.
 */
public class IngredientPage {

    final RecipePagerAdapter pagerAdapter;
    IngredientAdapter adapter;
    ListView ingredientList;
    int selectedPos;
    /**
     * Replaced by createPage. The empty list from the constructor is only a placeholder until
     * then.
     */
    ArrayList recipes;

    public IngredientPage(final RecipePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        this.recipes = new ArrayList();
    }

    /**
     * Creates the ingredient page, which contains ingredients in a list.
     *
     * @param view Parent view container.
     * @return Returns the page view, already added to the pager.
     */
    @SuppressWarnings("unchecked")
    public View createPage(final View view) {

        // Reads the list and position that RecipePagerAdapter puts in args just before this call,
        // so both keys must be present.
        this.recipes = this.pagerAdapter.args.getParcelableArrayList("recipeList");
        final LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. The page is attached to the pager by addView below.
        final View page = inflater.inflate(R.layout.recipe_ingredient_fragment, null);
        this.selectedPos = this.pagerAdapter.args.getInt("selectedRecipePos");
        this.ingredientList = (ListView) page.findViewById(R.id.list_ingredients);
        // With no ingredients, no adapter is set and the list stays empty, but the click listener
        // is still attached.
        if (((Recipe) this.recipes.get(this.selectedPos)).getIngredients() != null) {
            this.adapter = new IngredientAdapter(view.getContext(), ((Recipe) this.recipes.get(this.selectedPos)).getIngredients());
            this.ingredientList.setAdapter(this.adapter);
        }
        this.ingredientList.setOnItemClickListener(new IngredientItemClickListener(this, view));
        ((ViewPager) view).addView(page);
        return page;
    }

}
