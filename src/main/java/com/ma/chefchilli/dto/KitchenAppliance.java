/*
 * Mutable bean filled through setters after the implicit no-argument constructor; until they are
 * set, id is 0 and name and image are null.
 */
package com.ma.chefchilli.dto;

/**
 * Plain holder for a kitchen appliance: its id, name and image file name. It has no Parcelable
 * support.
 */
public class KitchenAppliance {
    private String image;
    private int id;
    private String name;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }
}
