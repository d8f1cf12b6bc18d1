/*
 * Feeds a grid of kitchen appliances. Each cell is inflated once and reused, and its label and
 * image are set again on every getView call. Image files are looked up under the folder saved as
 * "dbPath" in the "ccSharedPreference" preferences, and the default_image drawable is used when
 * the file does not exist.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ma.chefchilli.dto.KitchenAppliance;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of appliances showing each KitchenAppliance's name as a scrolling label and its image from the
 * "images/" folder under dbPath.
 */
class KitchenApplianceAdapter extends BaseAdapter {

    /**
     * This must be an Activity, because getView casts it to one to get a layout inflater.
     */
    Context context;
    SharedPreferences preferences;
    ArrayList<KitchenAppliance> items = new ArrayList<KitchenAppliance>();

    public KitchenApplianceAdapter(final Context context,
                                   final ArrayList<KitchenAppliance> items) {
        super();
        this.context = context;
        this.items = items;
        preferences = context.getSharedPreferences("ccSharedPreference",
                Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // The item returned is the name text, not the KitchenAppliance itself.
        return items.get(position).getName();
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final TextView label;
        final ImageView image;
        String imagePath;

        // A recycled view keeps the previous row's text and image, which is why both are always
        // set below.
        if (convertView == null) {
            final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.one_item_kitchen_appliances,
                    parent, false);
        }
        label = (TextView) convertView.findViewById(R.id.grid_item_label);
        image = (ImageView) convertView.findViewById(R.id.grid_item_image);
        // setSelected(true) together with the single-line MARQUEE ellipsize makes long names
        // scroll in place instead of being cut off.
        label.setEnabled(false);
        label.setSelected(true);
        label.setEllipsize(TruncateAt.MARQUEE);
        label.setSingleLine(true);
        label.setText(items.get(position).getName());

        // The image name is trimmed and its spaces become underscores, so " Hand Mixer.png"
        // becomes "Hand_Mixer.png".
        imagePath = items.get(position).getImage().toString().trim()
                .replace(" ", "_");
        // No separator is added after dbPath, so the stored path must end with one to reach its
        // images folder.
        imagePath = preferences.getString("dbPath", "") + "images/"
                + imagePath;
        if (new File(imagePath).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else {
            image.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.default_image));
        }
        return convertView;
    }
}
