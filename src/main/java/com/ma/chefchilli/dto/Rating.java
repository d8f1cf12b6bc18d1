package com.ma.chefchilli.dto;

/**
 * A recipe's two ratings: the chef's rating from the catalogue and the user's own rating (null
 * until the user rates it).
 */
public class Rating {
    private String chefRating;
    private String userRating;

    public Rating(String chefRating2, String userRating2) {
        this.chefRating = chefRating2;
        this.userRating = userRating2;
    }

    public String getChefRating() {
        return this.chefRating;
    }

    public String getUserRating() {
        return this.userRating;
    }

    public void setRating(String userRating2) {
        this.userRating = userRating2;
    }

    public String getFirstValue() {
        return this.chefRating;
    }

    public String getSecondValue() {
        return this.userRating;
    }
}
