/*
 * id, name and image are fixed at construction. The badges list is held by reference, never
 * copied, so the caller's list and this object share every change.
 */
package com.ma.chefchilli.dto;

import java.util.List;

/**
 * A country with its image file name and the festivals (badges) celebrated there.
 * getBadges returns the list given, so callers may sort it in place.
 */
public class Country {
    private int id;
    private String name;
    private String image;
    private List<Badge> badges;

    public Country(int id, String name, String image, List<Badge> badges) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.badges = badges;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getImage() {
        return this.image;
    }

    public List<Badge> getBadges() {
        return this.badges;
    }
}
