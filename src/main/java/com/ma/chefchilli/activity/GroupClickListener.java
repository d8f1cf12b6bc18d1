/*
 * Handles taps on navigation drawer groups: it refreshes the helper's navigation adapter, scrolls
 * to the group and toggles the group open or closed itself.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener{

    final ActivityHelper holder;

    /**
     * Instantiates a new group click listener.
     *
     * @param activityHelper The parent.
     */
    GroupClickListener(ActivityHelper activityHelper) {
        this.holder = activityHelper;
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android
	 * .widget.ExpandableListView, android.view.View, int, long)
	 */
    @Override
    public boolean onGroupClick(ExpandableListView adapterView, View view,
                                int groupPosition, long id) {

        holder.host.navigationAdapter.notifyDataSetChanged();
        adapterView.smoothScrollToPosition(groupPosition);
        if(adapterView.isGroupExpanded(groupPosition)){
            adapterView.collapseGroup(groupPosition);
        }else{
            adapterView.expandGroup(groupPosition);
        }

        // Returning true marks the click as handled, so the list does not apply its own expand or
        // collapse on top of the toggle above.
        return true;

    }

}
