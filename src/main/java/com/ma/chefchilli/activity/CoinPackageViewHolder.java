/*
 * Holds the views of one coin-package row. They are looked up once when the row is inflated, so
 * binding can set text and listeners without searching the layout again.
 */
package com.ma.chefchilli.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CoinPackageViewHolder extends RecyclerView.ViewHolder {

    final CoinPackageAdapter adapter;
    TextView priceText;
    TextView coinCountText;
    Button freeButton;
    /**
     * BuyClickListener disables this button on each tap, and ReenableRunnable re-enables it a
     * second later.
     */
    Button buyButton;

    public CoinPackageViewHolder(CoinPackageAdapter coinPackageAdapter, View itemView) {
        super(itemView);
        this.adapter = coinPackageAdapter;
        this.priceText = (TextView) itemView.findViewById(R.id.coin_price);
        this.coinCountText = (TextView) itemView.findViewById(R.id.coin_count);
        this.freeButton = (Button) itemView.findViewById(R.id.free_button);
        this.buyButton = (Button) itemView.findViewById(R.id.buy_button);
    }
}
