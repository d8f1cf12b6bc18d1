/*
 * Caches the title and expand indicator views of one drawer group row, stored in the row's tag by
 * DrawerCategoryAdapter.
 */
package com.ma.chefchilli.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DrawerGroupViewHolder {
    final DrawerCategoryAdapter adapter;
    DrawerGroupViewHolder(DrawerCategoryAdapter adapter) {
    	this.adapter = adapter;
    }
	TextView titleView;
    ImageView indicatorView;
}
