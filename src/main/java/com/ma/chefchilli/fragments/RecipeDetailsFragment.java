/*
 * Hosts a ViewPager of recipe details whose pages 0, 1 and 2 are chosen by the ingredient,
 * preparation and tags buttons, each button with its own underline. The tab listeners and
 * RecipeDetailsPageChangeListener get this fragment and use its package-level fields. All wiring
 * happens in onActivityCreated, after onCreateView has inflated the layout, and the pager's data
 * comes from the hosting RecipeDetails activity.
 */
package com.ma.chefchilli.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.RecipeDetails;
import com.ma.chefchilli.activity.RecipePagerAdapter;

public class RecipeDetailsFragment extends Fragment {
   
  ViewPager viewPager =null;
  Button ingredientButton;
  Button preparationButton;
  Button tagsButton;
  
  RecipePagerAdapter pagerAdapter;
  
  RelativeLayout ingredientUnderline;
  RelativeLayout preparationUnderline;
  RelativeLayout tagsUnderline;
  
  /**
   * Needs getView() to be non-null, so it must run after onCreateView. Listeners are attached only
   * after the fields they read have been assigned.
   */
  public void setupViews(Boolean tabletSize) {
    viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
    ingredientButton = (Button)getView().findViewById(R.id.ingredient);
    preparationButton = (Button)getView().findViewById(R.id.preparation);
    tagsButton = (Button)getView().findViewById(R.id.tags);
    
    ingredientUnderline = (RelativeLayout) getView().findViewById(R.id.underline_ingredient);
    preparationUnderline = (RelativeLayout) getView().findViewById(R.id.underline_preparation);
    tagsUnderline = (RelativeLayout) getView().findViewById(R.id.underline_tags);
    
    // The host activity must be a RecipeDetails, because its selectedPosition and extras are
    // handed to the pager adapter.
    pagerAdapter = new RecipePagerAdapter(((RecipeDetails) getActivity()).selectedPosition, ((RecipeDetails) getActivity()).extras);
    viewPager.setAdapter(pagerAdapter);
    
    viewPager.setOnPageChangeListener(new RecipeDetailsPageChangeListener(this));
    
    ingredientButton.setOnClickListener(new IngredientTabClickListener(this));
    
    preparationButton.setOnClickListener(new PreparationTabClickListener(this));
    
    tagsButton.setOnClickListener(new TagsTabClickListener(this));
    
    // The simulated tap on the ingredients button starts the screen on page 0 with only the
    // ingredient underline shown.
    ingredientButton.performClick();
  }
  
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    // The views exist at this point because onCreateView has already returned the inflated layout.
    setupViews(false);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    return inflater.inflate(R.layout.recipe_details_fragment, container, false);
  }
  @Override
  public void onStart() {
    super.onStart();
  }
}
