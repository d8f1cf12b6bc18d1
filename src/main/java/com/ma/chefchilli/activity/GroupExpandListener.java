/*
 * Collapses the previously selected drawer group whenever a different group expands, then records
 * the newly expanded group in the host's selectedPosition.
 */
package com.ma.chefchilli.activity;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener{

    final ActivityHelper holder;

    /**
     * Instantiates a new group expand listener.
     *
     * @param activityHelper The owning object.
     */
    GroupExpandListener(ActivityHelper activityHelper) {
        this.holder = activityHelper;
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ExpandableListView.OnGroupExpandListener#onGroupExpand(int)
	 */
    @Override
    public void onGroupExpand(int groupPosition) {

        // Re-expanding the same group skips the collapse, so that group is not closed right after
        // it opens.
        if (holder.host.selectedPosition != groupPosition) {
            holder.host.drawerList.collapseGroup(holder.host.selectedPosition);
        }

        holder.host.selectedPosition = groupPosition;

    }

}
