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

    public Country(int id2, String name2, String code2, List<Badge> badges2) {
        this.id = id2;
        this.name = name2;
        this.code = code2;
        this.badges = badges2;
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
