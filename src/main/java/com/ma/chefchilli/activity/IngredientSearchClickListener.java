/*
 * Starts an ingredient-based recipe search that costs 5 coins. With no ingredients selected it
 * shows a toast, and with fewer than 5 coins it shows a dialog about earning coins. Otherwise it
 * writes the ingredient list into the matcher's shared bundle. On the first paid search it shows a
 * confirmation dialog, and CoinDeductConfirmListener later opens RecipeList and deducts the coins
 * from that same bundle and preferences. Later searches open RecipeList and deduct at once.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class IngredientSearchClickListener implements OnClickListener {

    final IngredientMatcher matcher;

    IngredientSearchClickListener(final IngredientMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void onClick(final View view) {
        // check if at least 1 ingredient is selected
        if (matcher.selectedList.size() > 0) {
            // check if enough coins are available
            if (matcher.prefs.getInt("coinCount", 0) >= 5) {
                // The bundle is filled before either branch so that CoinDeductConfirmListener,
                // which reads matcher.bundle later, sends the same extras.
                matcher.bundle.putBoolean("ingredientMatcher", true);
                matcher.bundle.putStringArrayList("ingredientList",
                        matcher.selectedList);
                // "FirstTimeCoinDeducted" defaults to true, so the confirmation is shown whenever
                // the flag has never been stored.
                if (matcher.prefs.getBoolean("FirstTimeCoinDeducted", true)) {
                    final Builder dialogBuilder = new Builder(matcher);
                    // The dialog cannot be cancelled, so its single OK button is the only way to
                    // close it, and that button launches the search.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(R.string.ok_all_caps,
                            new CoinDeductConfirmListener(this));
                    dialogBuilder
                            .setMessage(matcher
                                    .getString(R.string.coin_loss_msg1)
                                    + " "
                                    + 5
                                    + " "
                                    + matcher
                                    .getString(R.string.coin_loss_msg2));
                    dialogBuilder.show();
                    // The flag is cleared as soon as the dialog is shown, not when OK is pressed,
                    // so the warning appears only once.
                    matcher.prefsEditor = matcher.prefs.edit();
                    matcher.prefsEditor.putBoolean("FirstTimeCoinDeducted",
                            false);
                    matcher.prefsEditor.commit();
                } else {
                    final Intent intent = new Intent(matcher, RecipeList.class);
                    intent.putExtras(matcher.bundle);
                    matcher.startActivity(intent);
                    matcher.prefsEditor = matcher.prefs.edit();
                    // This is the same deduction as in CoinDeductConfirmListener: with 9 coins,
                    // the search opens and 4 remain.
                    matcher.prefsEditor.putInt("coinCount",
                            matcher.prefs.getInt("coinCount", 0)
                                    - 5);
                    matcher.prefsEditor.commit();
                }
            } else {
                // This dialog only informs the user: its OK listener does nothing, and no coins
                // change.
                final Builder dialogBuilder = new Builder(matcher);
                dialogBuilder
                        .setMessage(R.string.you_need_to_earn_coins_to_purchase_menu_planner);
                dialogBuilder.setTitle(R.string.sub_title_get_coins);
                dialogBuilder.setPositiveButton(
                        matcher.getString(R.string.ok_all_caps),
                        new NoOpDialogListener(this));
                dialogBuilder.show();
            }
        } else {
            final Toast toast = Toast.makeText(matcher,
                    R.string.add_any_ingredients_to_view_desired_recipes,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }
}
