package com.ma.chefchilli.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RecipeLinkClickListener implements View.OnClickListener {

	final RecipeListAdapter adapter;
	
	private final int position;

	RecipeLinkClickListener(final RecipeListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			// Opens the part of createdBy after the first '|' as a URI; parse or launch
			// failures are only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(adapter.recipeList.recipes.get(position)
							.getCreatedBy()
							.substring(adapter.recipeList.recipes.get(position)
									.getCreatedBy().indexOf("|") + 1)));
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
