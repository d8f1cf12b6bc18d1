/*
 * Turns the turbo search picks into three parallel lists and counts the matching recipes. Only
 * then does it open the results or show a toast.
 */
package com.ma.chefchilli.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.activity.RecipeList;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Item;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Go button of the turbo search: opens RecipeList with the recipes matching all picks (category
 * column and value id of each pick) and closes Search, as the simple search does.
 */
class TurboSearchClickListener implements View.OnClickListener {
  final TurboSearchFragment fragment;

  TurboSearchClickListener(TurboSearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    // With nothing picked, a toast appears and no database query is made.
    if (fragment.selectedItems.size() == 0) {
      Toast toast = Toast.makeText(fragment.getActivity(), R.string.no_items_selected_text, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.show();
      return;
    }
    ArrayList<String> tableNames = new ArrayList<String>();
    ArrayList<Integer> childIds = new ArrayList<Integer>();
    ArrayList<String> subcatNames = new ArrayList<String>();
    // The unchecked cast treats each pick as a RecipeSection whose first item is the chosen value.
    // The lists stay parallel, so index i of tableNames, childIds and subcatNames describes the
    // same pick; two picks give three lists of two entries each.
    for (RecipeSection pick : (List<RecipeSection>) fragment.selectedItems) {
      Item item = pick.getItems().get(0);
      tableNames.add(pick.getTableName());
      childIds.add(item.getId());
      subcatNames.add(item.getName());
    }
    // Counting first means an empty result shows the no-recipes toast instead of opening an empty
    // list. Only the three lists and a single true flag are passed; the other filter arguments are
    // false or null.
    if (RecipeDatabase.getInstance(fragment.getActivity()).countFilteredRecipes(tableNames, childIds, fragment.getActivity(), false, null, null, false, false, null, true, subcatNames, false, null, false, false) > 0) {
      Bundle dataBundle = new Bundle();
      // RecipeList receives the same three lists under the keys tableName, childId and subcatName,
      // plus turbosearchresult set to "yes".
      dataBundle.putString("turbosearchresult", "yes");
      dataBundle.putStringArrayList("tableName", tableNames);
      dataBundle.putIntegerArrayList("childId", childIds);
      dataBundle.putStringArrayList("subcatName", subcatNames);
      Intent nextActivity = new Intent(fragment.getActivity(), RecipeList.class);
      nextActivity.putExtras(dataBundle);
      // Result code 2 is set before finish, so the activity that started Search receives it when
      // control returns.
      fragment.getActivity().setResult(2);
      fragment.startActivity(nextActivity);
      fragment.getActivity().finish();
    } else {
      Toast toast = Toast.makeText(fragment.getActivity(), R.string.no_recipes_found, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      toast.show();
    }
  }
}
