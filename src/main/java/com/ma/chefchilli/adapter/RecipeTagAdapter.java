/*
 * Lists tag groups one per row, showing the group heading in bold followed by its tag names,
 * rendered from HTML. getView recycles rows and fills the text view with the string that getItem
 * builds, which is rebuilt on every call rather than cached.
 */
package com.ma.chefchilli.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.dto.RecipeTag;
import com.ma.chefchilli.dto.TagGroup;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show list of recipe tags
 */
public class RecipeTagAdapter extends BaseAdapter {
    /**
     * parent context
     */
    Context context;
    /**
     * Inflater to read layout in .xml doc
     */
    LayoutInflater inflater;
    /**
     * List of tags
     */
    List tags = new ArrayList();

    /**
     * Constructor to initialize the context and list
     *
     * @param context Parent activity which is rendering list view
     * @param tags    List of tags to be displayed
     */
    public RecipeTagAdapter(Context context, List tags) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The passed list replaces the empty default and is kept by reference. Its elements must
        // be TagGroup instances, since getItem casts them.
        this.tags = tags;
    }


    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: heading "cuisine " with tags "north_indian" and "punjabi " gives "<b>
        // cuisine</b>: north_indian, punjabi" before capitalization; only the tags after the first
        // are trimmed. A group with no tags returns its bare heading with no bold markup.
        String label = ((TagGroup) tags.get(position)).getHeading();
        for (int i = 0; i < ((TagGroup) tags.get(position))
                .getTags().size(); i++) {
            if (i == 0)
                label = "<b> "
                        + label.trim()
                        + "</b>: "
                        + ((RecipeTag) ((TagGroup) tags.get(position))
                        .getTags().get(i)).getName();
            else
                label = label
                        + ", "
                        + ((RecipeTag) ((TagGroup) tags.get(position))
                        .getTags().get(i)).getName().trim();
        }

        // Capitalization runs twice, first with "_" and then with " " as the separator argument.
        label = AppUtils.capitalizeWords(
                AppUtils.capitalizeWords(label, "_"), " ");

        return label;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only the tag text is reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.one_item_recipe_details_tag,
                    parent, false);
        }

        TextView tagText = (TextView) convertView
                .findViewById(R.id.recipe_tag_text);
        tagText.setText(Html.fromHtml(getItem(position).toString()));

        return convertView;
    }
}
