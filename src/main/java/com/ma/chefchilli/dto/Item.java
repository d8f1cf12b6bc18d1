/*
 * Immutable: both values are set once in the constructor and have only getters.
 */
package com.ma.chefchilli.dto;

/**
 * One entry of a category table (its id and name), e.g. a subcategory in the drawer or a value in
 * turbo search.
 */
public class Item {
    private int id;
    private String name;

    public Item(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
