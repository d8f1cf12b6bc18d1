package com.ma.chefchilli.dto;

/**
 * Label with an int rank. Both values are set only through the two-argument constructor.
 */
public class Badge {
    private String label;
    private int rank;

    public Badge() {
    }

    public Badge(int rank2, String label2) {
        this.rank = rank2;
        this.label = label2;
    }

    public int getRank() {
        return this.rank;
    }

    public String getLabel() {
        return this.label;
    }
}
