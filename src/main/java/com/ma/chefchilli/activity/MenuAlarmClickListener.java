package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.View;

import com.ma.chefchilli.R;

/**
 * Opens RecipeList for one planned menu item from the planned-items list. It passes the item's
 * request code, title, recipe ids and description, and sets a flag marking that the launch came
 * from the menu planner alarm.
 */
class MenuAlarmClickListener implements View.OnClickListener {
	
	final PlannedItemsAdapter adapter;
	private final int position;
	
	
	MenuAlarmClickListener(final PlannedItemsAdapter adapter, final int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(adapter.context, RecipeList.class);
		// NEW_TASK lets the launch work from a Context that is not an Activity. CLEAR_TOP reuses
		// an existing RecipeList by clearing the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("requestCode", adapter.items.get(position).getRequestCode());
		intent.putExtra("title", adapter.items.get(position).getTitle());
		intent.putExtra("recipeids", adapter.items.get(position).getRecipeIds());
		// This key is the localized message string plus " description", so the reader must build
		// the key the same way.
		intent.putExtra(adapter.context.getString(R.string.menu_planner_alarm_msg1) + " " + "description", adapter.items.get(position).getDescription());
		intent.putExtra("fromMenuPlammerAlarm", true);
		adapter.context.startActivity(intent);
	}
	
}
