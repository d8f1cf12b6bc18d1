/*
 * Turns one category's Item list into check-box rows. On every bind, getView labels the row from
 * the item name and sets the tick by scanning selectedItems. The fragment passes in the very list
 * it edits, so a notifyDataSetChanged is enough to refresh the ticks.
 */
package com.ma.chefchilli.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.Item;
import com.ma.chefchilli.dto.RecipeSection;
import com.ma.chefchilli.utils.AppUtils;

import java.util.List;

/**
 * Value column for one category. A row is ticked when selectedItems holds an entry with this
 * category's id and the same item id.
 */
class SubcategoryAdapter extends BaseAdapter {

  private Context context;

  private List subcategories;
  private List selectedItems;

  /**
   * Compared with each pick's getId(). It is unboxed in getView, so it must not be null.
   */
  private Integer categoryId;

  protected SubcategoryAdapter(Context context, List subcategories, Integer categoryId, List selectedItems) {
    this.context = context;
    this.subcategories = subcategories;
    this.categoryId = categoryId;
    this.selectedItems = selectedItems;
  }

  public Item getSubcategory(int position) {
    return (Item) subcategories.get(position);
  }

  public int getCount() {
    return subcategories.size();
  }

  public Object getItem(int position) {
    return getSubcategory(position);
  }


  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // This new holder is kept only when a row is inflated. For a recycled row, the holder from the
    // tag replaces it.
    SubcategoryViewHolder holder = new SubcategoryViewHolder(this);
    if (convertView == null) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(context.getApplicationContext());
            convertView = inflater.inflate(R.layout.one_item_subcategory_turbo_search_listview, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.textview);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                
            convertView.setTag(holder);
    } else {
        holder = (SubcategoryViewHolder) convertView.getTag();
    }
    String name = getSubcategory(position).getName();
    String label = AppUtils.capitalizeWords(name," ").replace("\n", "").replace("\r", "");
    holder.nameView.setText(label);

    // The scan stops at the first pick whose category id and item id both match. With no picks,
    // the row stays unticked.
    Boolean isChecked = false;
    // Each pick is expected to carry its item as item 0, the way ValueItemClickListener builds it.
    // An empty items list throws here.
    for (RecipeSection item : (List<RecipeSection>) selectedItems){
      if(item.getId() == categoryId.intValue() && item.getItems().get(0).getId() == ((Item) this.subcategories.get(position)).getId()){
        isChecked = true;
        break;
      }
    }
    // Both states are set because a recycled row keeps whatever tick it showed for its previous
    // position.
    if(isChecked)
      holder.checkBox.setChecked(true);
    else
      holder.checkBox.setChecked(false);

    return convertView;
  }
}
