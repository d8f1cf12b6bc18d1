/*
 * Wires up an activity's icon bar. It finds five icons in the activity's layout, gives each one a
 * listener that opens another screen, and hides the icon for the screen already showing. Most
 * listeners call setAllIconsEnabled(false) to block further taps while a screen opens. The ebooks
 * listener stores the shared preferences it reads in prefs.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class IconBar {


    private RelativeLayout iconsLayout;
    private ImageView kitchenIcon;
    private ImageView ebooksIcon;
    private ImageView matcherIcon;
    private ImageView favouritesIcon;
    private ImageView festivalsIcon;

    SharedPreferences prefs;

    /**
     * The activity's layout must contain all of these views, or the setOnClickListener calls fail
     * on null.
     */
    public IconBar(Activity activity) {

        iconsLayout = (RelativeLayout) activity.findViewById(R.id.rl_icons);
        kitchenIcon = (ImageView) activity.findViewById(R.id.icon_kitchen);
        ebooksIcon = (ImageView) activity.findViewById(R.id.icon_ebooks);
        // The icon_coins view is loaded into matcherIcon and carries the matcher listener.
        matcherIcon = (ImageView) activity.findViewById(R.id.icon_coins);
        favouritesIcon = (ImageView) activity.findViewById(R.id.icon_favourites);
        festivalsIcon = (ImageView) activity.findViewById(R.id.icon_festivals);

        festivalsIcon.setOnClickListener(new FestivalsIconListener(this,activity));
        favouritesIcon.setOnClickListener(new FavouritesIconListener(this,activity));
        kitchenIcon.setOnClickListener(new KitchenIconListener(this,activity));
        matcherIcon.setOnClickListener(new MatcherIconListener(this,activity));
        ebooksIcon.setOnClickListener(new EbooksIconListener(this,activity));

        // Only KitchenGadgets and FestivalsActivity hide their own icon; every other activity
        // shows all five icons.
        if (activity instanceof KitchenGadgets) {
            kitchenIcon.setVisibility(View.GONE);
        } else if (activity instanceof FestivalsActivity) {
            festivalsIcon.setVisibility(View.GONE);
        }
    }

    public ImageView getKitchenIcon() {
        return kitchenIcon;
    }

    /**
     * Changes only the festivals, favourites and kitchen icons. setAllIconsEnabled also covers
     * ebooks and matcher.
     */
    public void setIconsEnabled(Boolean enabled) {
        this.getFestivalsIcon().setEnabled(enabled);
        this.getFavouritesIcon().setEnabled(enabled);
        this.getKitchenIcon().setEnabled(enabled);
    }

    public ImageView getFavouritesIcon() {
        return favouritesIcon;
    }

    /**
     * Hiding only sets the layout height to zero and leaves visibility as it was. In both cases
     * requestLayout applies the change.
     */
    public void setIconsVisible(Boolean visible) {
        if(visible) {
            // Showing undoes the zero height that hiding sets.
            iconsLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            iconsLayout.setVisibility(View.VISIBLE);
        } else
            iconsLayout.getLayoutParams().height = 0;
        iconsLayout.requestLayout();
    }

    public ImageView getFestivalsIcon() {
        return festivalsIcon;
    }

    public void setAllIconsEnabled(Boolean enabled) {
        this.kitchenIcon.setEnabled(enabled);
        this.ebooksIcon.setEnabled(enabled);
        this.matcherIcon.setEnabled(enabled);
        this.favouritesIcon.setEnabled(enabled);
        this.festivalsIcon.setEnabled(enabled);
    }
}
