/*
 * Loads nutrient totals for the current recipe off the main thread, then shows them. In the
 * background, each ingredient's nutrition values are fetched by base ingredient id and weight and
 * merged into the activity's nutrients list. Ingredients with zero weight or no values are
 * collected as they go. On the main thread those ingredients are named in a notice, the list is
 * sorted in descending order and given a new adapter, and the loading dialog is cancelled.
 */
package com.ma.chefchilli.activity;

import android.os.AsyncTask;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Ingredient;
import com.ma.chefchilli.dto.IngredientAmount;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NutrientLoadTask extends AsyncTask<Void, Void, String>{
		final NutrientValues activity;
		private List<Ingredient> missingIngredients=new ArrayList<Ingredient>();
		private List<IngredientAmount> results = new ArrayList<IngredientAmount>();
		/**
		 * Grows as the names of missing ingredients are joined in showResults.
		 */
		private String missingText=new String();
		public NutrientLoadTask(NutrientValues activity) {
			this.activity=activity;
		}

		protected String loadNutrients(Void... params) {
			for (int i = 0; i < RecipePagerAdapter.currentRecipe.getIngredients().size(); i++) {
				results = RecipeDatabase.getInstance(activity).getNutritionValues(Integer.valueOf(RecipePagerAdapter.currentRecipe.getIngredients().get(i).getBaseIngredientId()), Float.valueOf(RecipePagerAdapter.currentRecipe.getIngredients().get(i).getWeight()),true);
				// An ingredient is reported as missing when its weight is 0 or the lookup gives
				// null or an empty list, but its results are still merged below.
				if ((RecipePagerAdapter.currentRecipe.getIngredients().get(i).getWeight() == 0) || results == null || results.size() == 0) {
					missingIngredients.add(RecipePagerAdapter.currentRecipe.getIngredients().get(i));
				}
				// The first ingredient's results replace the list, and each later one is merged
				// into it with mergeLists.
				if (i == 0) {
					activity.nutrients = results;
				} else {
					activity.nutrients = IngredientAmount.mergeLists(activity.nutrients, results);
				}
			}
			return null;
		}

		protected void showResults(String result) {
			// Names are joined in English style: one gives "A", two give "A and B", three give "A,
			// B and C", each name word-capitalized.
			for (int i = 0; i < missingIngredients.size(); i++) {
				if (i == 0) {
					missingText += AppUtils.capitalizeWords(missingIngredients.get(i).getName(), " ");
				} else if (i == missingIngredients.size() - 1) {
					missingText += " and " + AppUtils.capitalizeWords(missingIngredients.get(i).getName(), " ");
				} else {
					missingText += ", " + AppUtils.capitalizeWords(missingIngredients.get(i).getName(), " ");
				}
			}
			// One missing ingredient ends the notice with msg2 and several end it with msg3. With
			// none, the notice view is shrunk to zero height.
			if (missingIngredients.size() == 1) {
				activity.driTextView.setText(activity.getString(R.string.nutrition_not_used_msg1) + " " + missingText + " " + activity.getString(R.string.nutrition_not_used_msg2));
			} else if (missingIngredients.size() > 1) {
				activity.driTextView.setText(activity.getString(R.string.nutrition_not_used_msg1) + " " + missingText + " " + activity.getString(R.string.nutrition_not_used_msg3));
				
			} else {
				activity.driTextView.setHeight(0);
			}
			activity.quantityTitleView.setText(R.string.qty);
			// Sorting with the comparator and then reversing puts the list in descending order.
			Collections.sort(activity.nutrients,new NullSafeAmountComparator(this));
			Collections.reverse(activity.nutrients);
			activity.nutrientAdapter = new NutrientAdapter(activity, activity.nutrients);
			activity.nutrientList.setAdapter(activity.nutrientAdapter);
			activity.loadingDialog.cancel();
			
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(Void... params) {
			return loadNutrients(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResults(result);
		}
		

	}
