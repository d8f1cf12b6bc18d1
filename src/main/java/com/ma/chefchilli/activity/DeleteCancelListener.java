/*
 * Negative-button handler for a delete confirmation dialog. A click changes no state, so the
 * dialog closes and nothing is removed.
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;

/** User cancels delete operation. */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    final RecipeLongClickListener parent;

    DeleteCancelListener(final RecipeLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        //Do nothing
    }

}
