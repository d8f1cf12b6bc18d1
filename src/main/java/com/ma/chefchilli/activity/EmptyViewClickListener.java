/*
 * View click listener holding an EbookAdapter; its click handler does nothing.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
  final EbookAdapter parent;

  EmptyViewClickListener(EbookAdapter parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
  }
}
