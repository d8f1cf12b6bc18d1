/*
 * Lets the keyboard's search key run the same action as the matcher's go button.
 */
package com.ma.chefchilli.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class IngredientEnterListener implements OnEditorActionListener {

    final IngredientMatcher matcher;

    IngredientEnterListener(final IngredientMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId,
                                  final KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            matcher.goButton.performClick();
            // Only the search action is reported as handled, so any other editor action gets the
            // default handling of the TextView.
            handled = true;
        }
        return handled;
    }
}
