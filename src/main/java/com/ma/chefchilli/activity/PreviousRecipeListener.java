package com.ma.chefchilli.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.database.RecipeDatabase;

/**
 * Steps RecipeDetails back to the previous recipe in its list. It lowers selectedPosition, reloads
 * the details with a new RecipeDetailsLoadTask and records the visit in RecipeDatabase. It also
 * updates which navigation buttons are visible.
 */
class PreviousRecipeListener implements View.OnClickListener {
	
	final RecipeDetails activity;
	
	
	PreviousRecipeListener(final RecipeDetails details)
	{
		this.activity=details;
	}
	
	@Override
	public void onClick(final View v) {
		// At position 0 the click does nothing.
		if (activity.selectedPosition > 0) {
			
			activity.selectedPosition -= 1;
			// Both navigation buttons are disabled before the load task starts. Nothing in this
			// method turns them back on.
			activity.nextButton.setEnabled(false);
			activity.previousButton.setEnabled(false);
			try{activity.recipeId = activity.recipes.get(activity.selectedPosition).getRecipeId();}
			catch(final IndexOutOfBoundsException ex)
			{
				Toast.makeText(activity, "Indexing error.", Toast.LENGTH_LONG).show();
				ex.printStackTrace();
				// finish() does not stop this method, so the load and the visit record below still
				// run.
				activity.finish();
			}
			// Stepping back always leaves a recipe after this one, so the next button is shown.
			activity.nextButton.setVisibility(View.VISIBLE);
			activity.loadTask = new RecipeDetailsLoadTask(activity, false);
			// From Honeycomb on, execute() runs tasks one after another, so the thread pool
			// executor is named to let this load run in parallel with other tasks.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				activity.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			} else
				activity.loadTask.execute(new Void[0]);

			if (activity.selectedPosition == 0)
				activity.previousButton
						.setVisibility(View.INVISIBLE);

			final RecipeDatabase db = RecipeDatabase.getInstance(activity);
			db.addRecentVisit(activity.recipeId);
		}
	}
}
