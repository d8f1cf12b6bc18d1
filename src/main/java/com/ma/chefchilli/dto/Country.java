package com.ma.chefchilli.dto;

import java.util.List;

/**
 * A country with its image file name (code) and the festivals (badges) celebrated there.
 * getBadges returns the list given, so callers may sort it in place.
 */
public class Country {
    private int id;
    private String name;
    private String code;
    private List<Badge> badges;

    public Country(int id, String name, String code, List<Badge> badges) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.badges = badges;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public List<Badge> getBadges() {
        return this.badges;
    }
}
