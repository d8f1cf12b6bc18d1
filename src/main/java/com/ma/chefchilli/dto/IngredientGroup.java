package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Ingredients under one heading. The list given to the constructor is kept as is, not copied.
 */
public class IngredientGroup {
    private String heading;
    private List<Instruction> ingredients = new ArrayList<Instruction>();

    public IngredientGroup() {
    }

    public IngredientGroup(List<Instruction> ingredients2, String heading2) {
        this.ingredients = ingredients2;
        this.heading = heading2;
    }

    public List<Instruction> getIngredients() {
        return this.ingredients;
    }

    public String getHeading() {
        return this.heading;
    }
}
