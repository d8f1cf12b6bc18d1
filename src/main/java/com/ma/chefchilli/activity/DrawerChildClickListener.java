/*
 * Handles a tap on a drawer child by opening RecipeList for that subcategory. It reads the same
 * childItems the drawer adapter draws from, so groupPos and childPos index the list exactly as
 * shown, and it hands over the section's table name and the item's id in a Bundle.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ma.chefchilli.dto.Item;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.ArrayList;

class DrawerChildClickListener implements ExpandableListView.OnChildClickListener{

    /**
     * Gives access to the host activity, whose progress dialog, drawer and childItems are used
     * here.
     */
    final ActivityHelper holder;

    /**
     * Instantiates a new child click listener.
     *
     * @param helper The parent class instance.
     */
    DrawerChildClickListener(ActivityHelper helper) {
        this.holder = helper;
    }

    /*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.widget.ExpandableListView.OnChildClickListener#onChildClick(android
	 * .widget.ExpandableListView, android.view.View, int, int, long)
	 */
    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPos,
                                int childPos, long id) {
        // The progress dialog is shown before the next activity starts and is not dismissed here.
        holder.host.progressDialog.show();
        holder.host.drawerLayout.closeDrawers();
        Bundle tableNamebundle=new Bundle();
        holder.host.drawerLayout.closeDrawers();
        // groupPos indexes childItems and childPos indexes that group's steps. The tapped step's
        // id and its group's summary are what get passed on.
        int childItemId=((Item)((RecipeSection)holder.host.childItems.get(groupPos)).getItems().get(childPos)).getId();
        // The table name comes from the group, not the child, so every child in one section passes
        // the same table name.
        String tableName=((RecipeSection)holder.host.childItems.get(groupPos)).getTableName();

        // Each extra is wrapped in a one-element list, and entry 0 of "tableName" and entry 0 of
        // "childId" describe the same tapped child.
        ArrayList<Integer> childId=new ArrayList<Integer>();
        childId.add(childItemId);
        ArrayList<String> tableNames=new ArrayList<String>();
        tableNames.add(tableName);

        tableNamebundle.putStringArrayList("tableName",tableNames);
        tableNamebundle.putIntegerArrayList("childId",childId);
        // RecipeList starts from the host's context; the host is not finished here, so going back
        // returns to it.
        Intent intent = new Intent(holder.host, RecipeList.class);
        intent.putExtras(tableNamebundle);
        holder.host.startActivity(intent);
        // True marks the click as handled.
        return true;

    }

}
