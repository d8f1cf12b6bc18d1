package com.ma.chefchilli.dto;

import java.util.List;

/**
 * One titled section of steps with a rank and an image. Unlike Ingredient, it has no Parcelable
 * support.
 */
public class RecipeSection {
    private String imageUrl;
    private int rank;
    private List<Item> steps;
    private String summary;
    private String title;

    public RecipeSection() {
    }

    /**
     * The steps list is stored as given rather than copied, so later changes the caller makes to
     * it show through here.
     */
    public RecipeSection(int rank, String title, List<Item> steps, String imageUrl, String summary) {
        this.title = title;
        this.rank = rank;
        this.steps = steps;
        this.imageUrl = imageUrl;
        this.summary = summary;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSteps(List<Item> steps) {
        this.steps = steps;
    }

    public int getRank() {
        return this.rank;
    }

    public List<Item> getSteps() {
        return this.steps;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getSummary() {
        return this.summary;
    }
}
