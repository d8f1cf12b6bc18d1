/*
 * Opens the menu planner for the recipes selected in RecipeList, passing their ids and titles in
 * the activity's extras bundle. With no selection it only shows a prompt toast. A one-time hint
 * appears on first use, tracked by the "menuPlannerFirstLoad" preference.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/***
 * Goes to the menu planner page.
 */
class MenuPlannerClickListener implements View.OnClickListener {

    final RecipeList activity;

    MenuPlannerClickListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.recipeIds.size() >= 1) {
            // The flag defaults to true when absent, so the hint shows on the first use;
            // committing false keeps it from showing again.
            if (this.activity.prefs.getBoolean("menuPlannerFirstLoad", true)) {
                final Toast t = Toast.makeText(this.activity, this.activity.getString(R.string.first_time_menu_planner_msg),
                        Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                this.activity.listPrefsEditor.putBoolean("menuPlannerFirstLoad", false);
                this.activity.listPrefsEditor.commit();
            }
            this.activity.setButtonsEnabled(false);
            // The lists go into the shared extras under fixed keys, so each press overwrites the
            // values from the previous press before the bundle is copied into the intent.
            this.activity.extras.putIntegerArrayList("recipeIdList", this.activity.recipeIds);
            this.activity.extras.putStringArrayList("recipePositionList", this.activity.recipeTitles);

            final Intent plannerPage = new Intent(this.activity, MenuPlanner.class);
            plannerPage.putExtras(this.activity.extras);
            // The loading dialog is shown here and is not dismissed anywhere in this method.
            this.activity.loadingDialog.show();
            this.activity.startActivity(plannerPage);
            this.activity.setButtonsEnabled(true);
        } else {
            final Toast t = Toast.makeText(this.activity, R.string.select_any_recipes_msg,
                    Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
        }
    }
}
