/*
 * Scrolls the value list when a letter is tapped: it finds the first item of the current category
 * whose name starts with that letter, then centres that row in the list.
 */
package com.ma.chefchilli.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ma.chefchilli.dto.RecipeSection;

import java.util.Locale;

class AlphabetItemClickListener implements AdapterView.OnItemClickListener {
  final TurboSearchFragment fragment;

  AlphabetItemClickListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String selectedAlphabet = (String) fragment.alphabets.get(position);

    int scrollPosition = 0;
    // An empty category, or no matching name, leaves scrollPosition at 0, the top of the list.
    // Locale.US keeps the case change from depending on the device locale.
    if (((RecipeSection)fragment.categories.get(fragment.selectedCategoryIndex)).getItems().size() != 0) {

      for (int i = 0; i < ((RecipeSection)fragment.categories.get(fragment.selectedCategoryIndex)).getItems().size(); ++i) {
        if (((RecipeSection)fragment.categories.get(fragment.selectedCategoryIndex)).getItems().get(i).getName()
            .startsWith(selectedAlphabet.toLowerCase(Locale.US))
            || ((RecipeSection)fragment.categories.get(fragment.selectedCategoryIndex)).getItems().get(i).getName()
                .startsWith(selectedAlphabet.toUpperCase(Locale.US))) {
          scrollPosition = i;
          break;
        }
      }
    }

    int valueListHeight = fragment.valueList.getHeight();
    int itemHeight = view.getHeight();
    // The offset is half the list height minus half the tapped letter row's height. For example, a
    // 600 px list and a 40 px row put the item 280 px from the top.
    fragment.valueList.setSelectionFromTop(scrollPosition, (valueListHeight / 2)
        - (itemHeight / 2));
  }
}
