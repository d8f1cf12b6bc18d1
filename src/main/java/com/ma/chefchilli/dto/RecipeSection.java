package com.ma.chefchilli.dto;

import java.util.List;

/**
 * A category with its id, title and items, and the table the items come from. Unlike Ingredient,
 * it has no Parcelable support.
 */
public class RecipeSection {
    private String imageUrl;
    private int id;
    private List<Item> items;
    private String tableName;
    private String title;

    public RecipeSection() {
    }

    /**
     * The items list is stored as given rather than copied, so later changes the caller makes to
     * it show through here.
     */
    public RecipeSection(int id, String title, List<Item> items, String imageUrl, String tableName) {
        this.title = title;
        this.id = id;
        this.items = items;
        this.imageUrl = imageUrl;
        this.tableName = tableName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public int getId() {
        return this.id;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getTableName() {
        return this.tableName;
    }
}
