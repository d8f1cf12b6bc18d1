/*
 * Opens the recipe list for a festival badge tapped under a country group on the festivals screen.
 * It writes the badge id, the badge label and two flags into the activity's bundle, then starts
 * RecipeList with that bundle. Because the bundle is the activity's own field, it keeps the latest
 * values from one tap to the next.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ma.chefchilli.dto.Badge;
import com.ma.chefchilli.dto.Country;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final FestivalsActivity activity;

    ChildClickListener(FestivalsActivity festivalsActivity) {
        this.activity = festivalsActivity;
    }

    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this.activity,RecipeList.class);
        this.activity.bundle.putBoolean("fromFestivals", true);
        // Positions are looked up in activity.countries, the list that filterByText rebuilds on
        // each search.
        this.activity.bundle.putInt("festivalId", ((Badge) ((Country) this.activity.countries.get(groupPosition)).getBadges().get(childPosition)).getId());
        this.activity.bundle.putString("festivalName", ((Badge) ((Country) this.activity.countries.get(groupPosition)).getBadges().get(childPosition)).getLabel());
        this.activity.bundle.putBoolean("bundle_key_disable_recipelist_callers",true);
        intent.putExtras(this.activity.bundle);
        this.activity.startActivity(intent);
        return false;
    }
}
