/*
 * Caches a value row's name view and check box as its view tag for reuse.
 */
package com.ma.chefchilli.fragments;

import android.widget.CheckBox;
import android.widget.TextView;

class SubcategoryViewHolder {
  SubcategoryViewHolder(SubcategoryAdapter adapter) {
    this.adapter = adapter;
  }

  final SubcategoryAdapter adapter;
  TextView nameView;
  public CheckBox checkBox;
}
