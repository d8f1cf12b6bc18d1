/*
 * Mutable holder of a category label and its tips. setTips replaces the list reference rather than
 * copying it, and getTips hands back that same list.
 */
package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * tips is a raw List, so element types are unchecked. category starts as an empty string rather
 * than null.
 */
public class TipCategory {
    private List tips = new ArrayList<>();
    private String category = new String();

    public List getTips() {
        return this.tips;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTips(List tips) {
        this.tips = tips;
    }
}
