/*
 * Button handler reached through EbookCardClickListener, whose parent supplies the Context used
 * both to build the Intent and to start it.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the not-enough-coins dialog; opens GetCoinsActivity with the adapter's
 * context.
 */
class EbookGetCoinsClickListener implements DialogInterface.OnClickListener {
  final EbookCardClickListener parent;

  EbookGetCoinsClickListener(EbookCardClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.parent.context.startActivity(new Intent(parent.parent.context, GetCoinsActivity.class));
  }
}
