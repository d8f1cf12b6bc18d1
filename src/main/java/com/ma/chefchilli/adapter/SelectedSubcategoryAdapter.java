/*
 * Shows each selected RecipeSection as a removable tag labelled with the section title and its
 * first item's name. Rows are recycled through a SelectedSubcategoryViewHolder in the row's tag;
 * every bind sets the label and attaches a RemoveSubcategoryListener for that position and a
 * ScrollDownListener for that row. The list is held by reference, and a null list counts as empty.
 */
package com.ma.chefchilli.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.RecipeSection;

import java.util.List;

/**
 * Adapter for the list of selected subcategory tags
 *
 */
public class SelectedSubcategoryAdapter extends BaseAdapter {

    /**
     * Context of parent activity/fragment
     */
    Context context;
    /**
     * List of selected items
     */
    private List items;

    /**
     * Constructor to populate the list items
     *
     * @param context Parent context
     * @param items   List of selected items
     */
    public SelectedSubcategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates label to be displayed in selected tags list
     *
     * @param position of selected label
     * @return Created selected tag label string
     */
    public String buildLabel(int position) {
        // Only the first item of the section is used, so each entry must hold at least one item or
        // get(0) throws IndexOutOfBoundsException. Example: title "Cuisine" with first item "Thai"
        // gives "Cuisine-Thai".
        return ((RecipeSection) items.get(position)).getTitle()
                + "-"
                + ((RecipeSection) items.get(position)).getItems().get(0)
                .getName();
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so no position is ever requested and buildLabel is not
        // reached.
        if (items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return buildLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new holder is made on each call and discarded when the recycled view already carries
        // one.
        SelectedSubcategoryViewHolder holder = new SelectedSubcategoryViewHolder(this);

        if (view == null) {
            // The context must be an Activity, since the inflater comes from this cast; any other
            // Context throws ClassCastException.
            view = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.one_item_selected_subcategory, parent, false);

            holder.text = (TextView) view.findViewById(R.id.text);
            holder.crossButton = (ImageView) view
                    .findViewById(R.id.cross_button);
            holder.scrollView = (ScrollView) view
                    .findViewById(R.id.scroll_view);
            view.setTag(holder);
        } else {
            holder = (SelectedSubcategoryViewHolder) view.getTag();
        }

        /**
         * onClick listener to remove selected tag
         */
        holder.crossButton.setOnClickListener(new RemoveSubcategoryListener(this, position));
        /**
         * Set data to view
         */
        holder.text.setText(buildLabel(position));

        /**
         * To view the end of text on click of the tag
         */
        holder.text.setOnClickListener(new ScrollDownListener(this, view));
        return view;
    }
}
