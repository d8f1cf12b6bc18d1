/*
 * Sets up the turbo search screen in onActivityCreated, after onCreateView has inflated it, and
 * from then on reacts to callbacks. The package-level fields are shared state. The letter and
 * value click listeners read categories, selectedCategoryIndex and valueList directly, and
 * ValueItemClickListener adds and removes picks in selectedItems. SubcategoryAdapter reads that
 * same list to tick rows, and updateSelectedAdapter redraws the grid from it.
 */
package com.ma.chefchilli.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.adapter.SelectedSubcategoryAdapter;
import com.ma.chefchilli.d.IntCallback;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Three linked lists: letters, categories, and the values of the chosen category. Ticked values go
 * into selectedItems and show in the grid. onResult(position) removes the pick at that position.
 */
@SuppressLint("NewApi")
public class TurboSearchFragment extends Fragment implements IntCallback {

  List alphabets;
  protected List categories;
  List selectedItems;

  SharedPreferences prefs;

  /**
   * Index into categories of the category that the value list shows. The letter and value
   * listeners use it to find the current RecipeSection. It starts at 0.
   */
  Integer selectedCategoryIndex;

  protected ListView alphabetList;
  protected ListView categoryList;
  protected ListView valueList;

  AlphabetAdapter alphabetAdapter;
  CategoryAdapter categoryAdapter;
  private SubcategoryAdapter subcategoryAdapter;

  private SelectedSubcategoryAdapter selectedItemsAdapter;

  GridView selectedGrid;
  private Button searchButton;

  private TextView noItemsMsg;

  /**
   * position must be a valid index. With an int argument, List.remove drops by position, not by value.
   */
  @Override
  public void onResult(int position) {
    selectedItems.remove(position);

    // Rebuilding the grid adapter drops the removed pick from the grid. Notifying the value
    // adapter lets it clear that row's tick.
    updateSelectedAdapter();
    subcategoryAdapter.notifyDataSetChanged();

    if (selectedItems.size() == 0)
      setNoItemsVisible(true);
  }

  /**
   * position indexes categories. The new adapter is given the shared selectedItems list, so its
   * ticks follow later edits to that list.
   */
  public void showSubcategories(int position, List subcategories) {

    subcategoryAdapter =
            new SubcategoryAdapter(getActivity(), ((RecipeSection) categories.get(position)).getItems(), ((RecipeSection) categories.get(position)).getId(), selectedItems);
    valueList.setAdapter(subcategoryAdapter);
  }
  /**
   * INVISIBLE hides the message but keeps its space in the layout, so the screen does not shift.
   */
  public void setNoItemsVisible(Boolean on) {
    if (on) {
      noItemsMsg.setVisibility(View.VISIBLE);
    } else {
      noItemsMsg.setVisibility(View.INVISIBLE);
    }

  }
  /**
   * Builds a new adapter on each call instead of notifying the old one. Callers run it after they
   * change selectedItems.
   */
  public void updateSelectedAdapter() {
    selectedItemsAdapter = new SelectedSubcategoryAdapter(getActivity(), selectedItems);
    selectedGrid.setAdapter(selectedItemsAdapter);
  }
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    prefs = getActivity().getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);

    selectedGrid = (GridView) getView().findViewById(R.id.gridView);
    selectedGrid.setHorizontalSpacing(-1);
    selectedItemsAdapter = new SelectedSubcategoryAdapter(getActivity(), this.selectedItems);
    selectedGrid.setAdapter(selectedItemsAdapter);

    selectedCategoryIndex = Integer.valueOf(0);
    // Picks start empty each time the activity is created.
    selectedItems = new ArrayList();

    alphabetList = (ListView) getView().findViewById(R.id.alphabets_listview);
    categoryList = (ListView) getView().findViewById(R.id.wheel_category);
    valueList = (ListView) getView().findViewById(R.id.wheel_value);

    noItemsMsg = (TextView) getView().findViewById(R.id.no_items_selected_msg);

    // The four touch listeners stop the parent from intercepting touches from ACTION_DOWN until
    // ACTION_UP, so each list and the grid scroll on their own inside the outer ScrollView.
    categoryList.setOnTouchListener(new CategoryTouchListener(this));

    valueList.setOnTouchListener(new WheelValueTouchListener(this));

    alphabetList.setOnTouchListener(new AlphabetTouchListener(this));

    selectedGrid.setOnTouchListener(new GridTouchListener(this));

    List categoryTitles = new ArrayList();
    List categoryTables = new ArrayList();
    // The screen needs at least one category, because categories.get(0) below throws on an empty
    // result.
    categories = RecipeDatabase.getInstance(getActivity()).getCategories(true);
    for (RecipeSection category : (List<RecipeSection>)categories) {
      categoryTitles.add(category.getTitle());
      categoryTables.add(category.getTableName());
    }


    categoryAdapter = new CategoryAdapter(getActivity(), categories);
    categoryList.setAdapter(categoryAdapter);

    valueList.setAdapter(subcategoryAdapter);
    valueList.setOnItemClickListener(new ValueItemClickListener(this));

    // The letter list is built only for the first category, from its table name and that name with
    // "_name" appended.
    alphabets = RecipeDatabase.getInstance(getActivity()).getFirstLetters(
            ((RecipeSection) categories.get(0)).getTableName(), ((RecipeSection) categories.get(0)).getTableName() + "_name");
    alphabetAdapter = new AlphabetAdapter(getActivity(), ((RecipeSection) categories.get(0)).getItems(), valueList,
            alphabets);

    // A letter scrolls valueList within whichever category selectedCategoryIndex names, which need
    // not be the first category the letters were built from.
    alphabetList.setOnItemClickListener(new AlphabetItemClickListener(this));
    alphabetList.setAdapter(alphabetAdapter);

    categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

    searchButton = (Button) getView().findViewById(R.id.go_turbo_search);

    searchButton.setOnClickListener(new TurboSearchClickListener(this));
    
    // Highlight the first category and show its contents.
    categoryList.performItemClick(categoryList.getAdapter().getView(0, null, null), 0, categoryList.getAdapter().getItemId(0));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return inflater.inflate(R.layout.turbo_search, container, false);
  }
}
