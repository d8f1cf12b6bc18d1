/*
 * Handles a tap in the gadget grid. It shows a loading dialog, asks RecipeDatabase for the tapped
 * gadget's action ids, and passes them to RecipeList in savedState, with one "action" table name
 * for each id. RecipeList also receives the gadget's name under "kitchengadget".
 */
package com.ma.chefchilli.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.ma.chefchilli.database.RecipeDatabase;

import java.util.ArrayList;

/**
 * Opens the recipe list for the tapped gadget, passing its action ids and its getName value under
 * "kitchengadget".
 */
class KitchenGadgetClickListener implements OnItemClickListener {

    final KitchenGadgets gadgets;

    KitchenGadgetClickListener(final KitchenGadgets gadgets) {
        this.gadgets = gadgets;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // A new progress dialog replaces the previous one in the gadgets field each time an item
        // is tapped.
        gadgets.progressDialog = new ProgressDialog(gadgets,
                ProgressDialog.THEME_HOLO_LIGHT);
        gadgets.progressDialog.setMessage(gadgets
                .getString(R.string.loading_data));
        gadgets.progressDialog.show();
        gadgets.savedState = new Bundle();
        ArrayList<Integer> children = new ArrayList<Integer>();
        ArrayList<String> table = new ArrayList<String>();
        // Queried with the gadget's getId value; the result replaces the empty list made
        // above.
        children = RecipeDatabase.getInstance(
                gadgets.getApplicationContext()).getApplianceActions(
                gadgets.gadgetList.get(position).getId());
        // Each id is paired with an entry in "tableName", so both lists have the same length: 3
        // action ids give three "action" entries.
        for (final Integer child : children) {
            table.add("action");
        }
        gadgets.savedState.putStringArrayList("tableName", table);
        gadgets.savedState.putIntegerArrayList("childId", children);
        gadgets.savedState.putString("kitchengadget", gadgets.gadgetList
                .get(position).getName());
        final Intent intent = new Intent(gadgets, RecipeList.class);
        // savedState is rebuilt on every tap, so values from an earlier tap are not carried over.
        intent.putExtras(gadgets.savedState);
        gadgets.startActivity(intent);
    }
}
