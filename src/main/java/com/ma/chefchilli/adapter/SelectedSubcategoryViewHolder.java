/*
 * Groups the text, remove button and scroll view of one selected-category row with the adapter
 * that owns it; the three views stay null until something assigns them.
 */
package com.ma.chefchilli.adapter;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * View holder for selected category items
 */
class SelectedSubcategoryViewHolder {
    /**
     * Parent adapter
     */
    final SelectedSubcategoryAdapter adapter;
    /**
     * To hold text of selected category
     */
    TextView text;
    /**
     * Remove button for category
     */
    ImageView crossButton;
    /**
     * ScrollView to display entire label of category
     */
    ScrollView scrollView;

    SelectedSubcategoryViewHolder(SelectedSubcategoryAdapter parent) {
        this.adapter = parent;
    }
}
