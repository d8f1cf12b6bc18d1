package com.ma.chefchilli.activity;

import com.ma.chefchilli.dto.Badge;

import java.util.Comparator;

class NameComparator implements Comparator {

    final FestivalsActivity activity;

    NameComparator(FestivalsActivity festivalsActivity)
    {
        this.activity = festivalsActivity;
    }

    public int compare(Object arg0, Object arg1) {
        Badge country0 = (Badge) arg0;
        Badge country1 = (Badge) arg1;
        return country0.getLabel().compareToIgnoreCase(country1.getLabel());
    }
}
