package com.ma.chefchilli.dto;

/**
 * Menu entry display data. favorite is a boxed Boolean and may be null, while the int fields
 * default to 0 under the no-argument constructor.
 */
public class MenuItem2 {
    private Boolean favorite;
    private String category;
    private int calories;
    private String description;
    private String imageUrl;
    private String ingredientsText;

    private int key;
    private String name;

    private int spiceLevel;
    private String tags;
    private String thumbnail;

    public MenuItem2() {
    }

    /**
     * The argument order differs from the field declaration order. key comes first and favorite
     * last, so positional callers must follow this list exactly; calories and spiceLevel sit
     * between thumbnail and ingredientsText.
     */
    public MenuItem2(int key, String name, String description, String imageUrl, String category, String thumbnail, int calories, int spiceLevel, String ingredientsText, String tags, Boolean favorite) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.category = category;
        this.thumbnail = thumbnail;
        this.calories = calories;
        this.spiceLevel = spiceLevel;
        this.ingredientsText = ingredientsText;
        this.tags = tags;
        this.favorite = favorite;
    }

    public int getKey() {
        return this.key;
    }

    public void setKey(int key2) {
        this.key = key2;
    }

    public void setFavorite(Boolean favorite2) {
        this.favorite = favorite2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String description2) {
        this.description = description2;
    }

    public void setCalories(int calories2) {
        this.calories = calories2;
    }

    public String getDescription() {
        return this.description;
    }

    public void setImageUrl(String imageUrl2) {
        this.imageUrl = imageUrl2;
    }

    public void setSpiceLevel(int spiceLevel2) {
        this.spiceLevel = spiceLevel2;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setThumbnail(String thumbnail2) {
        this.thumbnail = thumbnail2;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setIngredientsText(String ingredientsText2) {
        this.ingredientsText = ingredientsText2;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setTags(String tags2) {
        this.tags = tags2;
    }

    public int getSpiceLevel() {
        return this.spiceLevel;
    }

    public void setCategory(String category2) {
        this.category = category2;
    }

    public String getIngredientsText() {
        return this.ingredientsText;
    }

    public String getTags() {
        return this.tags;
    }

    public Boolean getFavorite() {
        return this.favorite;
    }

    public String getCategory() {
        return this.category;
    }
}
