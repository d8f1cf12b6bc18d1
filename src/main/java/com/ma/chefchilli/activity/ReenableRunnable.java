/*
 * Re-enables a coin row's buy button. BuyClickListener posts this runnable a second after each
 * tap.
 */
package com.ma.chefchilli.activity;

class ReenableRunnable implements Runnable {

    final BuyClickListener listener;
    private final CoinPackageViewHolder holder;

    ReenableRunnable(BuyClickListener buyClickListener, CoinPackageViewHolder packageViewHolder)
    {
        this.listener = buyClickListener;
        this.holder = packageViewHolder;
    }

    public void run() {
        this.holder.buyButton.setEnabled(true);}
}
