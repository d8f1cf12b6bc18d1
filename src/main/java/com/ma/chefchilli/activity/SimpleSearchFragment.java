/*
 * Fragment holding the simple search form. onCreateView inflates the simple_search layout.
 * onActivityCreated runs after it, looks up the text field, the search button and the two mode
 * selectors, and attaches listeners that each receive this fragment so they can read and change
 * its package-private fields.
 */
package com.ma.chefchilli.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class SimpleSearchFragment extends Fragment{
	
	EditText searchEditText;
	Button searchButton;
	private View recipeNameButton;
	private  View ingredientNameButton;
	/**
	 * Search mode shared with the listeners: recipe_name by default, switched to ingredients by
	 * the selectors; SimpleSearchClickListener also accepts tips.
	 */
	String searchField = "recipe_name";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		searchEditText =  (EditText)getView().findViewById(R.id.edit_text_simple_search);
		searchButton = (Button)getView().findViewById(R.id.go_simple_search);
		
		recipeNameButton=getView().findViewById(R.id.recipe_name_search);
		ingredientNameButton=getView().findViewById(R.id.ingredient_name_search);
		recipeNameButton.setOnClickListener(new RecipeNameSelectListener(this));	        
		ingredientNameButton.setOnClickListener(new IngredientSelectListener(this));
		
		//Bind enter key to the search button.
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchButton.setOnClickListener(new SimpleSearchClickListener(this));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.simple_search, container, false);
	}
}
