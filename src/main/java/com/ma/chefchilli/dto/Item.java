package com.ma.chefchilli.dto;

/**
 * One entry of a category table (its id and name), e.g. a subcategory in the drawer or a value in
 * turbo search.
 */
public class Item {
    private int id;
    private String name;

    public Item(int id2, String name2) {
        this.id = id2;
        this.name = name2;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
