/*
 * Caches a category row's TextView as its view tag for reuse.
 */
package com.ma.chefchilli.fragments;

import android.widget.TextView;

class CategoryViewHolder {
  CategoryViewHolder(CategoryAdapter adapter) {
    this.adapter = adapter;
  }

  final CategoryAdapter adapter;
  TextView textView;
}
