/*
 * Runs when a row of the turbo search's category list is tapped, and writes the new selection
 * straight into the fragment's package-visible fields and adapters.
 */
package com.ma.chefchilli.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.RecipeSection;

/**
 * Makes the tapped category the current one: highlights its row, shows its values and builds the
 * letter column from its values' first letters.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
  final TurboSearchFragment fragment;

  CategoryItemClickListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    RecipeSection category = (RecipeSection) fragment.categories.get(position);
    fragment.selectedCategoryIndex = Integer.valueOf(position);
    fragment.categoryAdapter.setSelectedPosition(position);
    fragment.showSubcategories(position, category.getItems());

    // Letters are read from the category's table and its "<table>_name" column; for a table named
    // cuisine, that column is cuisine_name.
    fragment.alphabets = RecipeDatabase.getInstance(fragment.getActivity()).getFirstLetters(
            category.getTableName(), category.getTableName() + "_name");
    // A new AlphabetAdapter is built on every tap, replacing the previous one. It gets the
    // category's items, the fragment's valueList and the letters just read.
    fragment.alphabetAdapter = new AlphabetAdapter(fragment.getActivity(), category.getItems(), fragment.valueList,
            fragment.alphabets);
    fragment.alphabetList.setAdapter(fragment.alphabetAdapter);
  }
}
