/*
 * Scrolls a tag's scroll_view to the bottom when clicked, so the end of a long tag text comes into
 * view.
 */
package com.ma.chefchilli.adapter;

import android.view.View;
import android.widget.ScrollView;

import com.ma.chefchilli.activity.R;

/**
 * To scroll text view of a tag
 */
class ScrollDownListener implements View.OnClickListener {
    final SelectedSubcategoryAdapter adapter;
    /**
     * Parent view of text view
     */
    private final View parentView;

    /**
     * Constructor to initialize parent view
     *
     * @param view Parent view instance
     */
    ScrollDownListener(SelectedSubcategoryAdapter parent, View view) {
        // parentView must contain a ScrollView with the id scroll_view; the lookup happens on each
        // click, not here.
        this.adapter = parent;
        this.parentView = view;
    }

    /**
     * To display end of tag text
     */
    @Override
    public void onClick(View v) {
            ((ScrollView) parentView.findViewById(R.id.scroll_view)).fullScroll(ScrollView.FOCUS_DOWN);
    }
}
