/*
 * Feeds a list of ingredient strings to a ListView, one row per entry, inflating
 * one_item_selected_ingredient rows and reusing recycled rows through an IngredientViewHolder kept
 * in each view's tag.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectedIngredientAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the caller's list itself, not a copy. A null list reports zero rows, and each element
	 * must be a String or getIngredient throws ClassCastException.
	 */
	private ArrayList items;

	public SelectedIngredientAdapter(Context context, ArrayList items) {
		super();
		this.context = context;

		this.items = items;
	}

	public String getIngredient(int position) {
		return (String) items.get(position);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return getIngredient(position);
	}

	/**
	 * Ids are just positions, so they change when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final IngredientViewHolder holder;
		if (convertView == null) {
			// The context must be an Activity for this cast to succeed.
			final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(R.layout.one_item_selected_ingredient, parent, false);
			holder = new IngredientViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (IngredientViewHolder) convertView.getTag();
		}

		holder.label.setText(getIngredient(position));

		return convertView;
	}
}
