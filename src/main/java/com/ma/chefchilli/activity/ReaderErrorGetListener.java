package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ma.chefchilli.utils.AppUtils;

/**
 * "Get Reader" button: no installed app opens the ebook, so the store is searched for a reader of
 * the ebook file type.
 */
class ReaderErrorGetListener implements DialogInterface.OnClickListener {
  final EbookCardClickListener parent;

  ReaderErrorGetListener(EbookCardClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse("market://search?q=" + AppUtils.defaultFileType + "%20reader"));
    parent.parent.context.startActivity(i);
  }
}
