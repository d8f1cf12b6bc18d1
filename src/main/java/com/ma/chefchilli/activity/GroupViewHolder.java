/*
 * Caches the name view, image view and expand indicator of one festivals group row.
 */
package com.ma.chefchilli.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

	TextView nameView;
	ImageView recipeImage;
	ImageView expandImage;
	final FestivalsAdapter adapter;
	
	GroupViewHolder(FestivalsAdapter adapter){
		this.adapter = adapter;
	}
}
