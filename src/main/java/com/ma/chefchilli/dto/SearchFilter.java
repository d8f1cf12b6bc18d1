package com.ma.chefchilli.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * categories is a raw List, so element types are unchecked. query starts as an empty string rather
 * than null.
 */
public class SearchFilter {
    private List categories = new ArrayList<>();
    private String query = new String();

    public List getCategories() {
        return this.categories;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }
}
