/*
 * Each instance pairs a unit name with its conversion factor, and the class also serves as a
 * lazily created shared lookup over the unit list loaded from RecipeDatabase. getInstance must run
 * before getFactorForUnit or getConversions, because only it fills the static list. The list loads
 * once and is never refreshed.
 */
package com.ma.chefchilli.dto;

import android.content.Context;

import com.ma.chefchilli.database.RecipeDatabase;

import java.util.List;

public class UnitConversion {
    private static UnitConversion instance = null;
    private static List<UnitConversion> conversions = null;
    private float factor;
    private String unitName;

    public UnitConversion() {
    }

    public UnitConversion(String unitName, float factor) {
        this.unitName = unitName;
        this.factor = factor;
    }

    public static UnitConversion getInstance(Context context) {
        if (conversions == null) {
            conversions = RecipeDatabase.getInstance(context).getUnits();
        }
        if (instance == null) {
            instance = new UnitConversion();
        }
        return instance;
    }

    public float getFactorForUnit(String unitName) {
        for (UnitConversion conv : conversions) {
            if (conv.getUnitName().equalsIgnoreCase(unitName)) {
                return conv.getFactor();
            }
        }
        // A unit with no case-insensitive name match gives a factor of 0, so anything multiplied
        // by it becomes 0.
        return 0.0f;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public float getFactor() {
        return this.factor;
    }

    public List<UnitConversion> getConversions() {
        return conversions;
    }
}
