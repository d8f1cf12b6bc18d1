/*
 * Forwards a click on a selected subcategory's remove button to the fragment shown in the Search
 * activity's pager. The subcategory's position is passed through the IntCallback interface.
 */
package com.ma.chefchilli.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.Search;
import com.ma.chefchilli.d.IntCallback;

/**
 * To handle click event of remove selected subcategory
 */
class RemoveSubcategoryListener implements View.OnClickListener {
    /**
     * Parent adapter
     */
    final SelectedSubcategoryAdapter adapter;
    /**
     * Position of subcategory in adapter list
     */
    private final int position;

    /**
     * Creates onClick listener instance and stores position of tag
     *
     * @param parent   Parent adapter
     * @param position Position of tag
     */
    RemoveSubcategoryListener(SelectedSubcategoryAdapter parent, int position) {
        this.adapter = parent;
        this.position = position;
    }

    /**
     * On click of cross button of tag, passes its position to the fragment shown in the pager
     *
     * @param v View instance of tag
     */
    @Override
    public void onClick(View v) {
        // adapter.context must be the Search activity. The lookup by the pager id returns the
        // fragment in that container. The click is dropped if there is no fragment or if its view
        // is not yet created or already destroyed, and the fragment found must implement
        // IntCallback.
        Fragment fragment = ((Search) adapter.context).getSupportFragmentManager().findFragmentById(R.id.pager);
        if (fragment == null) return;
        if (fragment.getView() == null)
            return;
        ((IntCallback) fragment).onResult(position);
    }
}
