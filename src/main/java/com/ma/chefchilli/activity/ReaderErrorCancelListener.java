package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/**
 * No-op negative button; the reader dialog dismisses itself.
 */
class ReaderErrorCancelListener implements DialogInterface.OnClickListener {
  final EbookCardClickListener parent;

  ReaderErrorCancelListener(EbookCardClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
