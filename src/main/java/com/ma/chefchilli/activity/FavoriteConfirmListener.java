/*
 * Positive-button handler for deleting the selected favourites. It removes each id in the
 * activity's recipeIds through removeFavourite, then clears the three selection lists so no stale
 * checks remain, and finally shows a centered confirmation toast.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

/** Delivers the delete message to the activity, in case the user confirms deletion. */
class FavoriteConfirmListener implements DialogInterface.OnClickListener {

    final FavoriteClickListener parent;

    FavoriteConfirmListener(final FavoriteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // The cast treats recipeIds as an ArrayList of Integer, and each value is unboxed to int
        // for removeFavourite.
        for (final int recipeId : (ArrayList<Integer>) this.parent.activity.recipeIds) {
            this.parent.activity.removeFavourite(recipeId);
        }
        this.parent.activity.recipeIds.clear();
        this.parent.activity.recipeTitles.clear();
        this.parent.activity.checkedPositions.clear();
        final Toast t = Toast.makeText(this.parent.activity, R.string.deleted_successfully_msg,
                Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        t.show();
    }

}
