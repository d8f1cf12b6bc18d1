/*
 * The default constructor leaves heading null with an empty list. The other accepts any list, even
 * null, and getTags returns that same instance.
 */
package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags under one heading. The list given to the constructor is kept as is, not copied.
 */
public class TagGroup {
    private String heading;
    private List<RecipeTag> tags = new ArrayList<RecipeTag>();

    public TagGroup() {
    }

    public TagGroup(List<RecipeTag> tags, String heading) {
        this.tags = tags;
        this.heading = heading;
    }

    public List<RecipeTag> getTags() {
        return this.tags;
    }

    public String getHeading() {
        return this.heading;
    }
}
