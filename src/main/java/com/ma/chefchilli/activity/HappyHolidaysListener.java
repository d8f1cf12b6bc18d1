/*
 * Opens RecipeList in holiday mode when its view is tapped, showing Home's progress dialog and
 * disabling the author control first.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class HappyHolidaysListener implements OnClickListener {

    final Home home;

    HappyHolidaysListener(final Home home) {
        this.home = home;
    }

    @Override
    public void onClick(final View view) {
        home.progressDialog.show();
        home.setAuthorEnabled(false);
        // A new Bundle is made on each tap, so only the "happyHolidays" flag is passed to
        // RecipeList.
        home.intentExtras = new Bundle();
        home.intentExtras.putBoolean("happyHolidays", true);
        final Intent intent = new Intent(home, RecipeList.class)
                .putExtras(home.intentExtras);
        home.startActivity(intent);
    }
}
