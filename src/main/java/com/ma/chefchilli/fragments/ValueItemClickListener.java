/*
 * Keeps selectedItems in step with taps on the value list. onItemClick reads the tapped row's
 * check box. A ticked row is unticked and its pick removed. An unticked row gets a new pick
 * through addSelectedItem, unless an equal pick already exists; in that case a toast is shown and
 * nothing changes. After each change the fragment's grid adapter is rebuilt and the no-items
 * message is updated.
 */
package com.ma.chefchilli.fragments;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.ArrayList;
import java.util.List;

class ValueItemClickListener implements AdapterView.OnItemClickListener {
  final TurboSearchFragment fragment;

  ValueItemClickListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each pick copies the current category's fields. Its items list holds only the tapped item, so
   * item 0 identifies the pick everywhere.
   */
  public void addSelectedItem(int position){
    fragment.selectedItems.add(
      new RecipeSection(((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getId(), ((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getTitle(), null, ((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getImageUrl(), ((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getTableName())
    );
    List items = new ArrayList();
    items.add(((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getItems().get(position));
    ((RecipeSection) fragment.selectedItems.get(fragment.selectedItems.size() - 1)).setItems(items);
    // Right after an add the list is never empty, so the no-items message is hidden.
    if (fragment.selectedItems.size() > 0)
      fragment.setNoItemsVisible(false);
  }
  /**
   * position indexes the current category's items, matching the value list rows.
   */
  public void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {

    // The row's check box state stands for whether the value is picked. It is set directly here,
    // and SubcategoryAdapter works out the same state from selectedItems when the row is rebound.
    CheckBox checkbox = (CheckBox) selectedView.findViewById(R.id.checkbox);


    if (checkbox.isChecked() == true) {
      checkbox.setChecked(false);
      // Matches by category title and item name, both ignoring case, and removes only the first
      // match. The break is required because continuing a for-each after remove would throw
      // ConcurrentModificationException. If nothing matches, only the box is unticked.
      for (RecipeSection item : (List<RecipeSection>) fragment.selectedItems) {
        if (item.getTitle().equalsIgnoreCase(((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex )).getTitle())){
          if (item.getItems().get(0).getName().equalsIgnoreCase(((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex )).getItems().get(position).getName())) {
              fragment.selectedItems.remove(item);
              break;
          }
        }
      }

      fragment.updateSelectedAdapter();
      if (fragment.selectedItems.size() == 0)
        fragment.setNoItemsVisible(true);
    } else {

      // With no picks yet there is nothing to compare against, so the value is added at once.
      if (fragment.selectedItems.size() == 0) {

        addSelectedItem(position);

        checkbox.setChecked(true);

        fragment.updateSelectedAdapter();

      } else {

        Boolean isDuplicate = false;

        // A duplicate has the same category table name, ignoring case, and the same item id. This is
        // not the title-and-name match used when unticking.
        for (int i = 0; i < fragment.selectedItems.size(); ++i) {

          if (i < fragment.selectedItems.size()) {
            String oldTableName = ((RecipeSection) fragment.selectedItems.get(i)).getTableName();
            // Relies on every pick holding at least one item, which addSelectedItem ensures.
            int oldId = ((RecipeSection) fragment.selectedItems.get(i)).getItems().get(0).getId();
            if (((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getTableName().equalsIgnoreCase(oldTableName)) {

              if (((RecipeSection) fragment.categories.get(fragment.selectedCategoryIndex)).getItems().get(position).getId() == oldId) {

                if(fragment.selectedItems.get(i) != null){

                  isDuplicate = Boolean.valueOf(true);
                  Toast toast = Toast.makeText(fragment.getActivity(), R.string.same_item_name, Toast.LENGTH_LONG);
                  toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                  toast.show();
                  // Returning here leaves the list, the check box and the grid unchanged.
                  return;
                }
              }
            }
          }
        }
        if (isDuplicate != true) {

          addSelectedItem(position);

          checkbox.setChecked(true);

          fragment.updateSelectedAdapter();

        }
      }
    }
  }
}
