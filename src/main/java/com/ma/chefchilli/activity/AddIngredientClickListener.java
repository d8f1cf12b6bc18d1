/*
 * Handles the add-ingredient button of the contribute screen. It reads the name, quantity and unit
 * fields, and shows a centred toast instead of adding when any field is blank or when the name is
 * already in the activity's ingredients list. Otherwise it appends a new Ingredient, shows it in
 * the list view and clears the fields for the next entry. The activity's ingredients list and
 * ingredientAdapter are state that this listener both reads and writes.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.R;
import com.ma.chefchilli.dto.Ingredient;

import java.util.Iterator;
import java.util.List;

class AddIngredientClickListener implements View.OnClickListener {
    final ContributeActivity activity;

    AddIngredientClickListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    /**
     * Compares each item's trimmed name with ingredientName, ignoring case; since the caller
     * passes a trimmed name, " Tomato" in the list matches "tomato". An empty list gives false.
     */
    private boolean containsIngredient(List<Ingredient> list, String ingredientName) {
        Boolean contains = false;
        Iterator<Ingredient> iter = list.iterator();
        Ingredient item = null;

        while (iter.hasNext()) {
            item = iter.next();
            if (item.getName().trim().equalsIgnoreCase(ingredientName)) {
                contains = true;
                break;
            }

        }
        return contains;
    }

    @Override
    public void onClick(View view) {

        // A field holding only spaces counts as blank, because each value is trimmed before the
        // empty check.
        if (activity.ingredientNameField.getText().toString().trim().equalsIgnoreCase("") || activity.quantityField.getText().toString().trim().equalsIgnoreCase("") || activity.unitField.getText().toString().trim().equalsIgnoreCase("")) {
            Toast toast = Toast.makeText(activity, R.string.enter_all_ingredient_values, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            if (!containsIngredient(activity.ingredients, activity.ingredientNameField.getText().toString().trim())) {
                // Only the name, quantity and unit come from the form; the other constructor
                // arguments are fixed at 0, an empty string, null, 0 and 0f.
                Ingredient ingredient = new Ingredient(0, activity.ingredientNameField.getText().toString().trim(), "", activity.quantityField.getText().toString().trim(), activity.unitField.getText().toString().trim(), null, 0, 0f);
                activity.ingredients.add(ingredient);

                // The adapter is created on the first add and only notified afterwards. So
                // ingredientAdapter must exist whenever the list already holds items.
                if (activity.ingredients.size() == 1) {
                    activity.ingredientAdapter = new ContributeIngredientAdapter(activity, activity.ingredients);
                    activity.ingredientsList.setAdapter(activity.ingredientAdapter);
                } else {
                    activity.ingredientAdapter.notifyDataSetChanged();
                }
                activity.ingredientNameField.setText("");
                activity.quantityField.setText("");
                activity.unitField.setText("");
                // Focus goes back to the name field so the next ingredient can be typed at once.
                activity.ingredientNameField.requestFocus();
            } else {
                Toast toast = Toast.makeText(activity, R.string.can_t_add_duplicate_ingredients, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
