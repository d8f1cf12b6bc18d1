package com.ma.chefchilli.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.adapter.RecipeTagAdapter;
import com.ma.chefchilli.dto.Recipe;

import java.util.ArrayList;

/**
 * Builds the tags page, a list of the selected recipe's tags, and adds it to the pager passed as
 * container.
 */
public class RecipeTagsPage {
  ArrayList<Recipe> recipes = new ArrayList<Recipe>();
  ListView tagListView;
  RecipeTagAdapter tagAdapter;
  private int selectedPos;

  /**
   * Needs the same bundle keys as the preparation page. "selectedRecipePos" must index into
   * "recipeList".
   */
  public View addPage(Bundle bundle, View container) {
      
    this.recipes = bundle.getParcelableArrayList("recipeList");
    View mRecipeTagLayout = null;
      
      if(mRecipeTagLayout == null){
               LayoutInflater inflater = (LayoutInflater) container.getContext()
                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               
               mRecipeTagLayout = inflater.inflate(R.layout.recipe_tags_layout_fragment, null);
               selectedPos = bundle.getInt("selectedRecipePos");
               tagListView = (ListView) mRecipeTagLayout.findViewById(R.id.tag_listview);
      } 
      
      // A new adapter is built on every call, from the tags of the chosen recipe.
      tagAdapter = new RecipeTagAdapter(container.getContext(), this.recipes.get(selectedPos).getTags());
      
      tagListView.setAdapter(tagAdapter);
      ((ViewPager) container).addView(mRecipeTagLayout);

      return mRecipeTagLayout;
  }
}
