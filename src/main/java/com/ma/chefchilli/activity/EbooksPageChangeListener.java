/*
 * Keeps the ebooks action bar's navigation in step with swipes on the ViewPager: page index n
 * selects navigation item n, so both must list the same tabs in the same order.
 */
package com.ma.chefchilli.activity;

/**
 * Passes each selected page position unchanged to ebooks.actionBar. The other two callbacks are
 * left empty.
 */
class EbooksPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final Ebooks ebooks;

    EbooksPageChangeListener(Ebooks ebooks) {
        this.ebooks = ebooks;
    }

    @Override
    public void onPageSelected(int position) {
        ebooks.actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
