/*
 * The no-argument constructor leaves both fields null; the two-argument one takes id before name.
 */
package com.ma.chefchilli.dto;

/**
 * An item id and name pair. Only name has a getter, and neither field has a setter.
 */
public class RecipeTag {
    private String name;
    private String id;

    public RecipeTag() {
    }

    public RecipeTag(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
