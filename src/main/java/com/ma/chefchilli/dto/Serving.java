package com.ma.chefchilli.dto;

/**
 * Plain holder for a serving count with its unit and a note. It has no Parcelable support.
 */
public class Serving {
    private String note;
    private int servings;
    private String unit;

    public int getServings() {
        return this.servings;
    }

    public void setServings(int servings2) {
        this.servings = servings2;
    }

    public void setUnit(String unit2) {
        this.unit = unit2;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setNote(String note2) {
        this.note = note2;
    }

    public String getNote() {
        return this.note;
    }
}
