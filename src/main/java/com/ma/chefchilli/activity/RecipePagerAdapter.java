/*
 * Builds the three pages of the recipe details pager: 0 is the ingredient list, 1 the preparation
 * and 2 the tags. Before each page is built, the shared args bundle gets the selected recipe
 * position and the details activity's recipe list, and the page builders read both from it. The
 * static currentRecipe is set by IngredientItemClickListener. No state is saved, and every page
 * reports POSITION_NONE, so a data-set change rebuilds all pages.
 */
package com.ma.chefchilli.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.dto.Recipe;
import com.ma.chefchilli.fragments.RecipePreparationPage;
import com.ma.chefchilli.fragments.RecipeTagsPage;

/***
 * Adapter to dynamically create the pages of a recipe: ingredients,
 * preparation and tags.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecipePagerAdapter extends PagerAdapter {

    /**
     * The selected recipe index given at construction; the instantiateItem parameter of the same
     * name shadows it inside that method.
     */
    private int position;
    public static Recipe currentRecipe;
    /**
     * Package-visible so IngredientItemClickListener can replace it with its own bundle.
     */
    Bundle args;

    public RecipePagerAdapter(final int position, final Bundle recipeArgs) {
        super();
        this.position = position;
        this.args = recipeArgs;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(final View container, final Object obj) {
        return container == ((View) obj);
    }

    @Override
    public Object instantiateItem(final View collection, final int position) {
        this.args.putInt("selectedRecipePos", this.position);

        // The container's context must be a RecipeDetails, or this cast throws ClassCastException.
        final RecipeDetails details = (RecipeDetails) collection.getContext();
        this.args.putParcelableArrayList("recipeList", details.recipes);

        if (position == 0) {
            return new IngredientPage(this).createPage(collection);
        }
        if (position == 1) {
            return new RecipePreparationPage().addPage(args, collection);
        }
        if (position == 2) {
            return new RecipeTagsPage().addPage(args, collection);
        }
        // Positions outside 0 to 2 yield null; getCount keeps the pager within that range.
        return null;
    }

    @Override
    public void destroyItem(final View collection, final int position, final Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    /**
     * The base class forwards this call to the View overload above, which removes the page from
     * the ViewPager.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /*
     * Item position: always POSITION_NONE, so pages are recreated.
     */
    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

}
