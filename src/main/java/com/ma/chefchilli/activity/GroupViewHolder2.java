package com.ma.chefchilli.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder2 {
    final CategoryAdapter adapter;
    GroupViewHolder2(CategoryAdapter adapter) {
    	this.adapter = adapter;
    }
	TextView titleView;
    ImageView indicatorView;
}
