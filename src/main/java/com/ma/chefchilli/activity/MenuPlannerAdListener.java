/*
 * Expands MenuPlanner's ad view to wrap its content once an ad has loaded.
 */
package com.ma.chefchilli.activity;

import android.view.ViewGroup.LayoutParams;

import com.google.android.gms.ads.AdListener;

class MenuPlannerAdListener extends AdListener
{

    final MenuPlanner menuPlanner;

    MenuPlannerAdListener(MenuPlanner menuPlanner)
    {
        this.menuPlanner = menuPlanner;
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        menuPlanner.adView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // Editing the params in place does not lay the view out again; requestLayout applies the
        // new height.
        menuPlanner.adView.requestLayout();
    }

}
