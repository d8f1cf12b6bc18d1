package com.ma.chefchilli.activity;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Called when ads load.
 */
class ContributeAdListener extends AdListener {

    final ContributeActivity activity;

    /**
     * Instantiates a new contribute ad listener.
     *
     * @param contributeActivity The instance.
     */
    ContributeAdListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    /*
         * (non-Javadoc)
         *
         * @see com.google.android.gms.ads.AdListener#onAdLoaded()
         */

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        // The height changes to WRAP_CONTENT only after an ad has loaded, so the view sizes itself
        // to the ad once there is one to show.
        activity.adView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Editing the LayoutParams object in place does not re-measure the view; requestLayout
        // makes the new height take effect.
        activity.adView.requestLayout();

    }

}
