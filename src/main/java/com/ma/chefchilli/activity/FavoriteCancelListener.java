package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/** User decides to cancel the delete operation. */
class FavoriteCancelListener implements DialogInterface.OnClickListener {

    final FavoriteClickListener parent;

    FavoriteCancelListener(final FavoriteClickListener parent) {
        this.parent = parent;
    }

    /**
     * Empty on purpose. The dialog closes by itself and the selection is kept.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        //Cancel the deletion.
    }

}
