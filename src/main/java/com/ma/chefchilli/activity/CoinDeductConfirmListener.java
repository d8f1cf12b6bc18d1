/*
 * Handles the OK button of the first-time coin warning by opening RecipeList with the matcher's
 * bundle and then taking 5 coins from the stored "coinCount".
 */
package com.ma.chefchilli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

class CoinDeductConfirmListener implements OnClickListener {

    final IngredientSearchClickListener parent;

    CoinDeductConfirmListener(final IngredientSearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(parent.matcher, RecipeList.class);
        intent.putExtras(parent.matcher.bundle);
        parent.matcher.startActivity(intent);
        // The count is read and written in one step, so 12 coins become 7; the matcher's
        // prefsEditor is replaced with a fresh editor.
        parent.matcher.prefsEditor = parent.matcher.prefs.edit();
        parent.matcher.prefsEditor.putInt("coinCount", parent.matcher.prefs
                .getInt("coinCount", 0)
                - 5);
        parent.matcher.prefsEditor.commit();
    }
}
