package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags under one heading. The list given to the constructor is kept as is, not copied.
 */
public class IngredientGroup {
    private String heading;
    private List<Instruction> tags = new ArrayList<Instruction>();

    public IngredientGroup() {
    }

    public IngredientGroup(List<Instruction> tags, String heading) {
        this.tags = tags;
        this.heading = heading;
    }

    public List<Instruction> getTags() {
        return this.tags;
    }

    public String getHeading() {
        return this.heading;
    }
}
