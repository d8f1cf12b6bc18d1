/*
 * Negative-button listener for the earn-coins dialog; it holds its EbookCardClickListener but its
 * click handler runs nothing.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

class CoinDialogCancelListener implements DialogInterface.OnClickListener {
  final EbookCardClickListener parent;

  CoinDialogCancelListener(EbookCardClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
