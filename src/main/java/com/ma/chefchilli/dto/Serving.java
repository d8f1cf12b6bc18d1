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

    public void setServings(int servings) {
        this.servings = servings;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }
}
