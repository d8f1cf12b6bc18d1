/*
 * Holds one planner row's description, date-time, close icon and root layout for
 * PlannedItemsAdapter's RecyclerView; the constructor looks each up once, so binding only sets
 * values. The ids must exist in the row layout the adapter inflates, or the fields stay null.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PlannedItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
	final PlannedItemsAdapter adapter;
	TextView descriptionView;
	TextView dateTimeView;
	ImageView closeView;
	RelativeLayout mainLayout;

	public PlannedItemViewHolder(PlannedItemsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		descriptionView = (TextView) view.findViewById(R.id.description);
		dateTimeView = (TextView) view.findViewById(R.id.datetime);
		closeView = (ImageView) view.findViewById(R.id.close);
		mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
	}
}
