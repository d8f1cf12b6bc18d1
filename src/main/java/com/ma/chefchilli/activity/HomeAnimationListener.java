/*
 * Swaps the home background image each time the attached animation repeats. Start and end do
 * nothing, so the image changes only on repeats.
 */
package com.ma.chefchilli.activity;

import android.view.animation.Animation;

class HomeAnimationListener implements Animation.AnimationListener {

    final Home home;

    HomeAnimationListener(Home home)
    {
        this.home = home;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        home.changeBackgroundImage();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
