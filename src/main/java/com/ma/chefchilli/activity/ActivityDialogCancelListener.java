/*
 * Dialog button listener that keeps a reference to its EbookAdapter; its click handler is empty,
 * so pressing the button runs no code of its own.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class ActivityDialogCancelListener implements DialogInterface.OnClickListener {
  final EbookAdapter parent;

  ActivityDialogCancelListener(EbookAdapter parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
