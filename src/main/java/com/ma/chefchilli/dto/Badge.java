package com.ma.chefchilli.dto;

/**
 * Label with an int id. Both values are set only through the two-argument constructor.
 */
public class Badge {
    private String label;
    private int id;

    public Badge() {
    }

    public Badge(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }
}
