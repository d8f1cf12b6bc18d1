package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.View;

/**
 * Called when user clicks on search button.
 */

class SearchClickListener implements View.OnClickListener {

    final ActivityHelper holder;

    /**
     * Instantiates a new search click listener.
     *
     * @param helper The parent instance.
     */
    SearchClickListener(ActivityHelper helper) {
        this.holder = helper;
    }

    /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */

    @Override
    public void onClick(View v) {

        Intent searchIntent = new Intent(holder.activity, Search.class);
        // From Home the search screen is started plainly. From any other activity it is started
        // for a result with request code 2, which that activity's onActivityResult has to match.
        if (holder.activity instanceof Home) holder.activity.startActivity(searchIntent);
        else holder.activity.startActivityForResult(searchIntent, 2);
    }

}
