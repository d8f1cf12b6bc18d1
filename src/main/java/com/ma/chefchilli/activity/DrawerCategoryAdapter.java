/*
 * Feeds the navigation drawer's expandable list from activity.childItems: each RecipeSection is a
 * group showing its title and a plus or minus indicator, and each of its items is a child showing
 * its name. The constructor replaces childItems with the contents of groupItems, so building a new
 * adapter resets what the drawer shows. Views are recycled through tags, a DrawerGroupViewHolder
 * for groups and the bare TextView for children.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.chefchilli.dto.Item;
import com.ma.chefchilli.dto.RecipeSection;

public class DrawerCategoryAdapter extends
		BaseExpandableListAdapter {
	Context context;
	private final ExpandableMenuActivity activity;
	public DrawerCategoryAdapter(ExpandableMenuActivity menuActivity) {
		this.activity = menuActivity;
		this.context = menuActivity;
		this.inflater = LayoutInflater.from(context);
		// Clearing before addAll keeps childItems equal to groupItems instead of appending a
		// second set of sections.
		activity.childItems.clear();
		activity.childItems.addAll(activity.groupItems);
	}
	
	@Override
	public Object getChild(int groupPosition,
			int childPosition) {
		// childItems holds raw objects; each must be a RecipeSection whose items are Item, or
		// these casts throw ClassCastException.
		return ((Item) ((RecipeSection) activity.childItems.get(groupPosition))
				.getItems().get(childPosition)).getName();
	}

	@Override
	public long getChildId(int groupPosition,
			int childPosition) {
		// Ids are positions within their group, so every group has a child with id 0.
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView tv;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subcategory, null);
			tv = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(tv);
		} else {
		    tv = (TextView) convertView.getTag();
		}
		tv.setText(getChild(groupPosition, childPosition).toString());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((RecipeSection) activity.childItems.get(groupPosition))
				.getItems().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ((RecipeSection) activity.childItems.get(groupPosition))
				.getTitle();
	}

	@Override
	public int getGroupCount() {
		return activity.childItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	LayoutInflater inflater;
	@Override
	public View getGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call but dropped when convertView already carries one.
		DrawerGroupViewHolder viewHolder = new DrawerGroupViewHolder(DrawerCategoryAdapter.this);
	    if (convertView == null) {
	        // Unlike child rows, groups inflate with the parent and attachToRoot false, so the
	        // layout root's params apply.
	        convertView = inflater.inflate(R.layout.category, parent, false);
	        viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_by);
	        viewHolder.indicatorView = (ImageView) convertView.findViewById(R.id.image_expand);
	        convertView.setTag(viewHolder);
	    } else {
	        viewHolder = (DrawerGroupViewHolder) convertView.getTag();
	    }
	    viewHolder.titleView.setText(((RecipeSection)activity.childItems.get(groupPosition)).getTitle());
	    if(isExpanded) {
	    	viewHolder.indicatorView.setImageResource(R.drawable.grpindicator_minus);
	    } else {
	    	viewHolder.indicatorView.setImageResource(R.drawable.grpindicator_plus);
	    }
	    return convertView;
	    }
	    
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition,
			int childPosition) {
		return true;
	}
}
