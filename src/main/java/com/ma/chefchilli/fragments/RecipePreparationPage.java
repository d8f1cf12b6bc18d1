/*
 * Builds the preparation page of the recipe pager. It inflates the layout, shows the method text
 * of the selected recipe and adds the view to the container.
 */
package com.ma.chefchilli.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.Recipe;

import java.util.ArrayList;

public class RecipePreparationPage {
    TextView methodView;
    ArrayList<Recipe> recipes = new ArrayList<Recipe>();
    private int selectedPos;

    public View addPage(Bundle bundle, View container) {
        
      // The bundle must hold a parcelable Recipe list under recipeList, and selectedRecipePos,
      // read below, must be a valid index into that list.
      this.recipes = bundle.getParcelableArrayList("recipeList");
        
                 LayoutInflater inflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                 
                 View mRecipeLayout = inflater.inflate(R.layout.recipe_preparation_fragment, null);
                 selectedPos = bundle.getInt("selectedRecipePos");
                 methodView = (TextView) mRecipeLayout.findViewById(R.id.centerText);
                 // container must be a ViewPager, because the next line casts it in order to add
                 // the page.
                 methodView.setText(this.recipes.get(selectedPos).getMethod());
        ((ViewPager) container).addView(mRecipeLayout);

        return mRecipeLayout;
    }
}
