/*
 * Backs the festivals expandable list. Each group is a Country showing its name and an image, and
 * its children are that country's badge labels. filterByText rebuilds the activity's countries
 * list from its filteredCountries source and then notifies the activity's adapter. Group images
 * are read from files under a path stored in shared preferences.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.chefchilli.dto.Badge;
import com.ma.chefchilli.dto.Country;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class FestivalsAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	SharedPreferences prefs;
	private List groups;
	private final FestivalsActivity activity;
	/**
	 * These scratch fields are shared and reused for whichever row is being bound.
	 */
	TextView childText;
	GroupViewHolder groupHolder;
	
	FestivalsAdapter(FestivalsActivity activity, Context context, List groups) {
		this.activity = activity;
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the badge label, or an empty string when the country has no badges.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		if(((Country)groups.get(groupPosition)).getBadges().size() != 0)
			return ((Badge)(((Country) groups.get(groupPosition)).getBadges()).get(childPosition)).getLabel();
		else
			return "";
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A recycled row keeps its TextView in the view tag, so findViewById runs only when a row
		// is first inflated.
		if(convertView==null) {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.subcategory, null);
			childText = (TextView)convertView.findViewById(R.id.textview);
			convertView.setTag(childText);
		}
		else {
			childText=(TextView)convertView.getTag();
		}
		childText.setText(getChild(groupPosition, childPosition).toString());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// A null badge list counts as zero children.
		return ((Country)groups.get(groupPosition)).getBadges() != null ? ((Country)groups.get(groupPosition)).getBadges().size() : 0;
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		// Group rows use the same tag pattern: the GroupViewHolder saves three lookups on every
		// rebind.
		if(convertView==null) {
			convertView=inflater.inflate(R.layout.one_item_festival, parent, false);
			groupHolder = new GroupViewHolder(this);
			groupHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			groupHolder.recipeImage =  (ImageView) convertView.findViewById(R.id.image_recipe);
			groupHolder.expandImage =  (ImageView) convertView.findViewById(R.id.image_expand);
			convertView.setTag(groupHolder);
		}
		else {
			groupHolder=(GroupViewHolder) convertView.getTag();
		}
		groupHolder.nameView.setText(((Country)getGroup(groupPosition)).getName());
		// The image name is trimmed and its spaces become underscores, so " New Year.png" becomes
		// "New_Year.png". The file is then looked up under dbPath plus "images/".
		String imageName = ((Country)getGroup(groupPosition)).getImage().trim().replace(" ", "_");
		String productImg = prefs.getString("dbPath", "")+"images/"+imageName;
		System.out.println(productImg);
		// A missing file falls back to the bundled default image. When the file exists, decodeFile
		// reads it again on every bind.
		if((new File(productImg)).exists())
        	groupHolder.recipeImage.setImageBitmap(BitmapFactory.decodeFile(productImg));
		else
			groupHolder.recipeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_image));
		
		if(isExpanded) {
			groupHolder.expandImage.setImageResource(R.drawable.grpindicator_minus);
		}
		else {
			groupHolder.expandImage.setImageResource(R.drawable.grpindicator_plus);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// Keeps only badges having a word that starts with the given text
	public void filterByText(String text) {
		
		// Both the query and each word are lowercased with Locale.US, so matching does not depend
		// on the device locale.
		text = text.toLowerCase(Locale.US);
		// activity.countries is cleared and refilled from filteredCountries, which this method
		// never changes, so every query filters the full set.
		this.activity.countries.clear();
		
		for(Country country : this.activity.filteredCountries) {
			
			List<Badge> badges = country.getBadges();
			List<Badge> filteredBadges = new ArrayList<Badge>();
			Iterator<Badge> badgeIt = badges.iterator();
			while(badgeIt.hasNext()) {
				Badge badge = badgeIt.next();
				// Each label is split on spaces, and the badge is kept as soon as any word starts
				// with the query. For example, "di" keeps "Diwali Sweets" but not "Eid Special".
				// An empty query keeps every label that has at least one word.
				StringTokenizer tokens = new StringTokenizer(badge.getLabel(), " ");
				while(tokens.hasMoreElements()) {
					String labelPart = tokens.nextElement().toString().toLowerCase(Locale.US);
					if(labelPart.startsWith(text)) {
						filteredBadges.add(badge);
						break;
					}
				}
			}
			// Countries with no matching badge are dropped. The rest are copied with only their
			// matching badges, so the source badge lists stay unchanged.
			if(filteredBadges.size() > 0) {
				Country countryCopy = new Country(country.getId(),country.getName(),country.getImage(), filteredBadges);
				this.activity.countries.add(countryCopy);
			}
		}
		this.activity.adapter.notifyDataSetChanged();
	}
}
