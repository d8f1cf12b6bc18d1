/*
 * Orders Badge objects alphabetically by label, ignoring case. Both arguments must be Badges, or
 * the casts throw.
 */
package com.ma.chefchilli.activity;

import com.ma.chefchilli.dto.Badge;

import java.util.Comparator;

class NameComparator implements Comparator {

    final FestivalsActivity activity;

    NameComparator(FestivalsActivity festivalsActivity)
    {
        this.activity = festivalsActivity;
    }

    public int compare(Object first, Object second) {
        Badge firstBadge = (Badge) first;
        Badge secondBadge = (Badge) second;
        return firstBadge.getLabel().compareToIgnoreCase(secondBadge.getLabel());
    }
}
