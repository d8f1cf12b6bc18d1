/*
 * Adds a tapped search result to the matcher's selected ingredients unless an entry with the same
 * name is already there, then clears the search box. Added entries are shown in the grid, and the
 * "no items" message is hidden.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

class IngredientAddListener implements OnItemClickListener {

    final IngredientMatcher matcher;

    IngredientAddListener(final IngredientMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void onItemClick(final AdapterView l, final View v,
                            final int position, final long id) {
        // Names are compared ignoring case, so "Tomato" counts as already added when "tomato" is
        // selected; position indexes resultsList.
        Boolean isAlreadyAdded = false;
        for (final String item : matcher.selectedList) {
            if (item.equalsIgnoreCase(matcher.resultsList.get(position)
                    .getName())) {
                isAlreadyAdded = true;
                break;
            }
        }

        if (isAlreadyAdded) {
            final Toast toast = Toast.makeText(matcher,
                    R.string.ingredient_already_added, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else {
            matcher.selectedList.add(new String(matcher.resultsList
                    .get(position).getName()));
            matcher.gridAdapter.notifyDataSetChanged();
            matcher.setNoItemsMsgVisible(false);
        }
        // The search text is cleared in both branches, whether or not the ingredient was added.
        matcher.searchView.setText("");
    }
}
