/*
 * Opens the ingredient matcher from the icon bar. Unlike the other icon listeners, it neither
 * disables the icons nor passes the recipe-list flag.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MatcherIconListener implements View.OnClickListener {

    final IconBar iconBar;
    private final Activity activity;

    MatcherIconListener(IconBar iconBar, Activity activity)
    {
        this.iconBar = iconBar;
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(activity,IngredientMatcher.class));
    }
}
