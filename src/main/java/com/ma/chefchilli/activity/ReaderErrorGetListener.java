package com.ma.chefchilli.activity;

/**
 * "Get Reader" button of the error dialog: the same store search for a reader as
 * ReaderDialogGetListener.
 */
class ReaderErrorGetListener extends ReaderDialogGetListener {
  ReaderErrorGetListener(EbookCardClickListener parent) {
    super(parent);
  }
}
