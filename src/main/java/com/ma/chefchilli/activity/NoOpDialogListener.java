/*
 * Serves as the OK button of the "get coins" dialog, which only closes it, with no other effect.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpDialogListener implements OnClickListener {

    final IngredientSearchClickListener parent;

    NoOpDialogListener(final IngredientSearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
