package com.ma.chefchilli.activity;

/**
 * Passes each selected page position unchanged to ebooks.actionBar. The other two callbacks are
 * left empty.
 */
class PageChangeListener implements android.support.v4.view.cs {
    final Ebooks ebooks;

    PageChangeListener(Ebooks ebooks) {
        this.ebooks = ebooks;
    }

    @Override
    public void a(int position) {
        ebooks.actionBar.a(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
