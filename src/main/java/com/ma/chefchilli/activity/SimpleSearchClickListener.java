/*
 * Runs a simple search from the fragment's text field. The input is trimmed and stripped of line
 * breaks, and empty input gets a toast. The fragment's searchField then picks the target: tips
 * opens TipsActivity with the term, while ingredients or recipe_name first counts matching recipes
 * and opens RecipeList only when that count is positive. Any other searchField value leaves the
 * click without effect.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ma.chefchilli.database.RecipeDatabase;

class SimpleSearchClickListener implements OnClickListener{
	SimpleSearchFragment fragment;
	SimpleSearchClickListener(SimpleSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		// For example, "  soup\n" becomes soup, and input made only of spaces or newlines ends up
		// empty.
		String searchWord = fragment.searchEditText.getText().toString().trim().replace("\n", "").replace("\r", "");
        if(searchWord.length()<1)
        {
        	
        	Toast toast = Toast.makeText(fragment.getActivity(), R.string.enter_text_msg, Toast.LENGTH_LONG);
        	toast.setGravity(Gravity.CENTER, 0, 0);
       		toast.show();
        }
		else if(fragment.searchField.equalsIgnoreCase("tips"))
		{
			
			Bundle dataBundle=new Bundle();
			dataBundle.putBoolean("fromsearch", true);
			dataBundle.putString("simpleSearchTerm", searchWord);
			Intent intent=new Intent(fragment.getActivity(),TipsActivity.class);
			intent.putExtras(dataBundle);
			fragment.startActivity(intent);
		}
		else if(fragment.searchField.equalsIgnoreCase("ingredients") || fragment.searchField.equalsIgnoreCase("recipe_name"))
		{
			Intent nextActivity =new Intent(fragment.getActivity(),RecipeList.class);
			Bundle dataBundle = new Bundle();
			dataBundle.putString("simpleSearchResult", "yes");
			dataBundle.putString("simpleSearchTerm", searchWord);
			dataBundle.putString("simpleSearchField", fragment.searchField);
			
			// Among the count filters, only the search field and term are set; every other
			// argument is null or false.
			if(RecipeDatabase.getInstance(fragment.getActivity()).countFilteredRecipes(null,null,fragment.getActivity(), true, dataBundle.getString("simpleSearchField"), dataBundle.getString("simpleSearchTerm"),false,false,null,false,null,false,null,false,false) > 0)
	        {
		        nextActivity.putExtras(dataBundle);			  
				// Result code 2 is set, and the host activity finishes after starting RecipeList,
				// so the list replaces the search screen.
				fragment.getActivity().setResult(2);
				fragment.startActivity(nextActivity);
				fragment.getActivity().finish();
			}
	        else
	        {
	        	Toast toast = Toast.makeText(fragment.getActivity(), R.string.no_recipes_found, Toast.LENGTH_LONG);
	        	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	       		toast.show();
	        	
	        }
		}
			
	}
			
	
}
