/*
 * Base activity for the app's screens. It supplies the shared options menu and its navigation, and
 * tells CoinsBroadcastReceiver when each screen starts and stops. onCreateOptionsMenu inflates the
 * menu only on screens outside a fixed set of excluded subclasses, and hides the recent-recipes
 * item on list, detail and planner screens. onOptionsItemSelected then opens the screen that
 * matches each item. A result code of 42 from any screen started for a result makes this screen
 * rebuild itself.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.ma.chefchilli.R;
import com.ma.chefchilli.database.RecipeDatabase;

import java.util.List;

public class BaseMenuActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Assigned only in onCreateOptionsMenu, and only on screens that get the menu; prefsEditor is
     * never assigned in this class.
     */
    SharedPreferences prefs;
    android.content.SharedPreferences.Editor prefsEditor;

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onActivityStopped in onStop, so the receiver sees each start followed by a
        // matching stop.
        CoinsBroadcastReceiver.onActivityStarted(BaseMenuActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoinsBroadcastReceiver.onActivityStopped(BaseMenuActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so 42 from any screen started from here triggers the
        // refresh.
        if (resultCode == 42) {
            this.refreshAfterResult();
        }
    }

    /**
     * Rebuilds the screen from the intent that started it, so it shows the stored data as it is
     * now. Result code 42 from a screen started from here asks for it.
     */
    void refreshAfterResult() {
        recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Excluded screens get no menu items, yet the method still returns true.
        if (!(BaseMenuActivity.this instanceof GetCoinsActivity) && !(BaseMenuActivity.this instanceof TipsActivity) && !(BaseMenuActivity.this instanceof Settings)
                && !(BaseMenuActivity.this instanceof RemoveAlarmsActivity) && !(BaseMenuActivity.this instanceof PersonalizeActivity)
                && !(BaseMenuActivity.this instanceof ContributeActivity) && !(BaseMenuActivity.this instanceof ManualPackagesDownload)) {

            prefs = this.getApplicationContext().getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_layout, menu);

            if (BaseMenuActivity.this instanceof RecipeList || BaseMenuActivity.this instanceof FestivalsActivity || BaseMenuActivity.this instanceof RecipeDetails || BaseMenuActivity.this instanceof MenuPlanner ||
                    BaseMenuActivity.this instanceof NutrientValues || BaseMenuActivity.this instanceof KitchenGadgets) {
                // Only the recent-recipes entry is hidden; every other inflated item stays visible
                // on these screens.
                menu.findItem(R.id.recent_recipes).setVisible(false);
            }

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is ignored, and true is returned for every item, including unmatched
        // ones, so each selection counts as handled.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {

            case R.id.personalize:
                Intent newPersonalize = new Intent(BaseMenuActivity.this, PersonalizeActivity.class);
                startActivity(newPersonalize);
                break;

            case R.id.contribute:
                Intent newContribute = new Intent(BaseMenuActivity.this, ContributeActivity.class);
                startActivity(newContribute);

                break;

            case R.id.settings:
                Intent settings = new Intent(BaseMenuActivity.this, Settings.class);
                startActivity(settings);

                break;

            case R.id.tips:
                Intent tipsView = new Intent(BaseMenuActivity.this, TipsActivity.class);
                startActivity(tipsView);

                break;

            case R.id.coins:
                Intent getCoins = new Intent(BaseMenuActivity.this, GetCoinsActivity.class);
                startActivity(getCoins);

                break;

            case android.R.id.home:
                // On every screen except Home, the home/up button acts as back.
                if (!(BaseMenuActivity.this instanceof Home)) {
                    onBackPressed();
                }
                break;


            case R.id.recent_recipes:
                // The result is used only for its size: a non-empty list opens RecipeList with the
                // recentRecipes flag set, and an empty one shows a toast that there is nothing to
                // display.
                List<?> recentRecipes = RecipeDatabase.getInstance(BaseMenuActivity.this).searchRecipes(null, null, false, null, "ASC", 0, false, null, null, false, null, false, false, 0, false,
                        null, false, true, false, null, 0, false, false);

                if (recentRecipes.size() > 0) {
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("recentRecipes", true);
                    Intent recentRecipe = new Intent(BaseMenuActivity.this, RecipeList.class);
                    recentRecipe.putExtras(arguments);
                    startActivity(recentRecipe);

                } else {
                    Toast toast = Toast.makeText(BaseMenuActivity.this, R.string.no_items_to_display, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                }

                break;

            default:
                break;
        }
        return true;
    }
}
