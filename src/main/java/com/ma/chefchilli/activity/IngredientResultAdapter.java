/*
 * Shows the ingredient matcher's search results as single-line rows of names. It reads the list it
 * was given on each call, so a caller that refills that list in place and calls
 * notifyDataSetChanged, as IngredientTextWatcher does, sees the new rows. Each row's TextView is
 * kept in the row's tag so recycled rows bind without a lookup.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.chefchilli.dto.Ingredient;

import java.util.List;

/**
 * Lists ingredient names; the raw List must hold only Ingredient objects, or the casts below throw
 * ClassCastException.
 */
public class IngredientResultAdapter extends BaseAdapter {

    /**
     * Shared field reset on every getView call; it holds only the last row's label.
     */
    TextView itemLabel;
    private List ingredients;
    private Context context;

    /**
     * The list is kept by reference; changes reach the adapter only through that same list object.
     */
    public IngredientResultAdapter(final List ingredients, final Context context) {
        this.ingredients = ingredients;
        this.context = context;
    }

    /**
     * Positions outside the list throw IndexOutOfBoundsException.
     */
    public Ingredient getIngredient(final int pos) {
        return (Ingredient) ingredients.get(pos);
    }

    @Override
    public int getCount() {
        return ingredients.size();
    }

    @Override
    public Object getItem(final int i) {
        return getIngredient(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position serves as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        // Check cache
        if (view == null) {
            // A new row keeps its TextView as its tag so recycled rows skip findViewById.
            view = LayoutInflater.from(context).inflate(
                    R.layout.one_item_ingredient_matcher, parent, false);
            // Inflated with parent and attachToRoot false, so the row gets the list's layout
            // params without being added to the parent here.
            itemLabel = (TextView) view.findViewById(R.id.textview);
            view.setTag(itemLabel);
        }
        // Using cache
        else {
            itemLabel = (TextView) view.getTag();
        }
        itemLabel.setText(((Ingredient) ingredients.get(pos)).getName());
        return view;
    }
}
