package com.ma.chefchilli.dto;

/**
 * Label with an int rank. Both values are set only through the two-argument constructor.
 */
public class Badge {
    private String label;
    private int rank;

    public Badge() {
    }

    public Badge(int rank, String label) {
        this.rank = rank;
        this.label = label;
    }

    public int getRank() {
        return this.rank;
    }

    public String getLabel() {
        return this.label;
    }
}
