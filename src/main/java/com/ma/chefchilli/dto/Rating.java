/*
 * Both ratings are Strings. chefRating is fixed at construction, while userRating alone can be
 * replaced through setUserRating.
 */
package com.ma.chefchilli.dto;

/**
 * A recipe's two ratings: the chef's rating from the catalogue and the user's own rating (null
 * until the user rates it).
 */
public class Rating {
    private String chefRating;
    private String userRating;

    public Rating(String chefRating, String userRating) {
        this.chefRating = chefRating;
        this.userRating = userRating;
    }

    public String getChefRating() {
        return this.chefRating;
    }

    public String getUserRating() {
        return this.userRating;
    }

    public void setUserRating(String userRating) {
        this.userRating = userRating;
    }
}
