/*
 * Feeds the category column with one row per RecipeSection title. The row at selectedPosition gets
 * the title colour and every other row gets the foreground colour. Rows are recycled through a
 * CategoryViewHolder kept as the view tag.
 */
package com.ma.chefchilli.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.List;

class CategoryAdapter extends BaseAdapter {

  List categories;
  private Context context;

  /**
   * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
   */
  private int selectedPosition = -1;

  public CategoryAdapter(Context context, List categoryList) {
    this.context = context;
    this.categories = categoryList;
  }

  public RecipeSection getCategory(int position) {
    return (RecipeSection) categories.get(position);
  }

  /**
   * notifyDataSetChanged makes the visible rows rebind, which clears the old highlight and paints
   * the new one.
   */
  public void setSelectedPosition(int pos) {
    selectedPosition = pos;
    notifyDataSetChanged();
  }

  public int getCount() {
    return categories.size();
  }

  public Object getItem(int position) {
    return getCategory(position);
  }


  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    CategoryViewHolder holder = new CategoryViewHolder(this);
    if (convertView == null) {
            LayoutInflater inflater;
            inflater = LayoutInflater.from(context.getApplicationContext());
            convertView = inflater.inflate(R.layout.one_item_category, null);

            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
    } else {
        holder = (CategoryViewHolder) convertView.getTag();
    }

    // Both branches set a colour because a recycled row still carries the colour of the position
    // it showed last.
    if (selectedPosition == position) {
      convertView.findViewById(R.id.rl).setBackgroundColor(context.getResources().getColor(R.color.title_color_common));
    } else {
      convertView.findViewById(R.id.rl).setBackgroundColor(context.getResources().getColor(R.color.foreground_color_common));
    }

    // Line breaks are stripped so the title is shown as a single line of text.
    String name = getCategory(position).getTitle().replace("\n", "").replace("\r", "");
    
    holder.textView.setText(name);

    return convertView;
  }
}
