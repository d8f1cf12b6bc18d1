/*
 * Opens RecipeList in author-recipes mode when its view is tapped, showing Home's progress dialog
 * and disabling the author control first.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class RecipesFromAuthorsListener implements OnClickListener {

    final Home home;

    RecipesFromAuthorsListener(final Home home) {
        this.home = home;
    }

    @Override
    public void onClick(final View view) {
        home.progressDialog.show();
        home.setAuthorEnabled(false);
        // A new Bundle replaces the previous extras, so a flag from another button such as
        // "happyHolidays" is not passed on.
        home.intentExtras = new Bundle();
        home.intentExtras.putBoolean("recipesFromAuthors", true);
        final Intent intent = new Intent(home, RecipeList.class)
                .putExtras(home.intentExtras);
        home.startActivity(intent);
    }
}
