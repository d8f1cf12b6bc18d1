/*
 * Removes a tapped ingredient from the matcher's selected list, rebuilds the grid's adapter and
 * shows the "no items" message once the list is empty.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class IngredientRemoveListener implements OnItemClickListener {

    final IngredientMatcher matcher;

    IngredientRemoveListener(final IngredientMatcher matcher) {
        this.matcher = matcher;
    }

    /**
     * The matcher's gridAdapter field is replaced as well, so later calls such as
     * notifyDataSetChanged reach the adapter the grid is showing.
     */
    private void refreshAdapter() {
        matcher.gridAdapter = new SelectedIngredientAdapter(matcher,
                matcher.selectedList);
        matcher.ingredientGrid.setAdapter(matcher.gridAdapter);
    }

    @Override
    public void onItemClick(final AdapterView l, final View v,
                            final int position, final long id) {
        // The grid position maps straight to an index in selectedList, because the adapter is
        // built from that list.
        matcher.selectedList.remove(position);
        refreshAdapter();
        if (matcher.selectedList.size() == 0) {
            matcher.setNoItemsMsgVisible(true);
        }
    }
}
