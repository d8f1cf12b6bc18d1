/*
 * Sends the recipe open in RecipeDetails to the MenuPlanner screen. On the first use it shows a
 * one-time hint and stores a flag so the hint never shows again. It then packs the recipe's id and
 * title into single-element lists and starts the planner, with the loading dialog already showing.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;

import java.util.ArrayList;

class AddToMenuPlannerListener implements View.OnClickListener
{
	final RecipeDetails activity;
	
	
	AddToMenuPlannerListener(final RecipeDetails activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(final View v) {
		if (activity.prefs.getBoolean(
				"menuPlannerFirstLoad", true)) {
			final Toast msg = Toast
					.makeText(
							activity,
							activity.getString(R.string.first_time_menu_planner_msg),
							Toast.LENGTH_LONG);
			msg.setGravity(Gravity.CENTER, 0, 0);
			msg.show();
			activity.plannerPrefsEditor = activity.prefs
					.edit();
			// The flag is written as false, so the getBoolean default of true applies only until
			// this first click commits.
			activity.plannerPrefsEditor.putBoolean(
					"menuPlannerFirstLoad", false);
			activity.plannerPrefsEditor.commit();

		}
		final Bundle plannerExtras = new Bundle();
		// startActivity only queues the launch, so the buttons come back on almost at once. The
		// disable covers just the bundle building.
		activity.setButtonsEnabled(false);
		final ArrayList <Integer> recipeIds= new ArrayList<Integer>();
		recipeIds.add(activity.recipeId);
		plannerExtras.putIntegerArrayList("recipeIdList",
				recipeIds);
		// The "recipePositionList" key carries the recipe title, taken from recipes at
		// selectedPosition, not a position.
		final ArrayList <String> recipeNameList= new ArrayList<String>();
		recipeNameList.add(activity.recipes.get(
				activity.selectedPosition).getTitle());
		plannerExtras.putStringArrayList(
				"recipePositionList", recipeNameList);
		final Intent menuPlannerIntent = new Intent(
				activity, MenuPlanner.class);
		menuPlannerIntent.putExtras(plannerExtras);
		activity.loadingDialog.show();
		activity.startActivity(menuPlannerIntent);
		activity.setButtonsEnabled(true);
	}
}
