/*
 * Attached to the matcher's input; only afterTextChanged acts, running a database search on the UI
 * thread after every edit and then notifying resultsAdapter so the list redraws.
 */
package com.ma.chefchilli.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ma.chefchilli.database.RecipeDatabase;

/**
 * Refills the matcher's result list in place with the ingredients whose names start with the typed
 * text; an empty field empties the list.
 */
class IngredientTextWatcher implements TextWatcher {

    final IngredientMatcher matcher;

    IngredientTextWatcher(final IngredientMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        final String text = editable.toString();
        // Clearing first means a blank field, or a search with no matches, leaves the list empty.
        matcher.resultsList.clear();
        // trim only decides emptiness; the untrimmed text is what gets searched, so leading spaces
        // are passed on as typed.
        if (text.trim().length() > 0) {
            matcher.resultsList.addAll(RecipeDatabase.getInstance(matcher).searchIngredients(text));
        }
        matcher.resultsAdapter.notifyDataSetChanged();
    }
}
