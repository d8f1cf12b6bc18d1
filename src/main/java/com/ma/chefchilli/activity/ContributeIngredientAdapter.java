/*
 * Binds a list of Ingredient objects into rows showing name, quantity and unit, each with a delete
 * button. The list is held by reference, so changes made to it by the caller, followed by
 * notifyDataSetChanged, show up here. Rows are inflated once and reused through a ViewHolder kept
 * in each row's tag; every bind rewrites the three texts and installs a ContributeRemoveListener
 * that carries the row position.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ma.chefchilli.dto.Ingredient;

import java.util.List;

/**
 * List adapter for Ingredient rows, each with a delete button.
 */
public class ContributeIngredientAdapter extends BaseAdapter {

  /**
   * Raw list shared with the caller; every element must be an Ingredient, or the casts in
   * getIngredient and getView throw ClassCastException.
   */
  private List items;
  /**
   * Overwritten on every getView call, so it only refers to the row currently being bound.
   */
  private ViewHolder holder;
  Context context;

  public ContributeIngredientAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  /**
   * Positions outside 0 to getCount()-1 throw IndexOutOfBoundsException from the list.
   */
  public Ingredient getIngredient(int position) {
    return (Ingredient) items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return getIngredient(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so after a removal from the list every later row's id shifts
    // down by one.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // This new holder is discarded when a recycled view already carries one in its tag.
    holder = new ViewHolder(this);
    View v;
    if (convertView == null) {
      LayoutInflater vi = LayoutInflater.from(context);
      // Inflated with a null parent, so layout params on the layout's root are not applied.
      v = vi.inflate(R.layout.one_item_ingredient_contribute, null);
      holder.name = (TextView) v.findViewById(R.id.ingredient_name);
      holder.quantity = (TextView) v.findViewById(R.id.ingredient_quantity);
      holder.unit = (TextView) v.findViewById(R.id.ingredient_unit);
      holder.button = (Button) v.findViewById(R.id.delete_button);
      v.setTag(holder);
    }
    else {


      // Recycled rows reuse the views found when the row was first inflated, which skips
      // findViewById.
      holder = (ViewHolder) convertView.getTag();
      v = convertView;
    }

    // Every field is overwritten on each bind, so a recycled row never keeps the previous
    // ingredient's values.
    holder.name.setText(((Ingredient) items.get(position)).getName());
    holder.quantity.setText(((Ingredient) items.get(position)).getQuantity());
    holder.unit.setText(((Ingredient) items.get(position)).getUnitName());
    // A fresh listener on each bind keeps the delete button tied to this row's current position.
    holder.button.setOnClickListener(new ContributeRemoveListener(this, position));

    return v;
  }
}
