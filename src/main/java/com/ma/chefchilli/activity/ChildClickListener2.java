package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

class ChildClickListener2 implements ExpandableListView.OnChildClickListener{

    final ActivityHelper holder;

    /**
     * Instantiates a new child click listener.
     *
     * @param helper The parent class instance.
     */
    ChildClickListener2(ActivityHelper helper) {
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
        holder.parent.progressDialog.show();
        holder.parent.drawerLayout.b();
        Bundle tableNamebundle=new Bundle();
        holder.parent.drawerLayout.b();
        // groupPos indexes childItems and childPos indexes that group's steps. The tapped step's
        // id and its group's summary are what get passed on.
        int id1=holder.parent.childItems.get(groupPos).getSteps().get(childPos).getId();
        String table=holder.parent.childItems.get(groupPos).getSummary();

        // Each extra is wrapped in a one-element list, and entry 0 of "tableName" and entry 0 of
        // "childId" describe the same tapped child.
        ArrayList<Integer> childId=new ArrayList<Integer>();
        childId.add(id1);
        ArrayList<String> tableNames=new ArrayList<String>();
        tableNames.add(table);

        tableNamebundle.putStringArrayList("tableName",tableNames);
        tableNamebundle.putIntegerArrayList("childId",childId);
        Intent intent = new Intent(holder.parent, RecipeList.class);
        intent.putExtras(tableNamebundle);
        holder.parent.startActivity(intent);
        // True marks the click as handled.
        return true;

    }

}
