/*
 * Feeds a list of coin packages to a RecyclerView, one row per package. Each bound row shows a
 * price and a coin count and gets fresh listeners. One is a BuyClickListener tied to that row's
 * position, and the other is an EarnMoreCoinsListener that opens the earn-more dialog. The
 * listeners reach the activity's billing state through the activity field.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.dto.CoinPackage;

import java.util.List;

public class CoinPackageAdapter extends RecyclerView.Adapter<CoinPackageViewHolder> {

    private Context context;
    /**
     * Raw list; each element is cast to CoinPackage when a row is bound.
     */
    private List coinPackages;
    final GetCoinsActivity activity;

    public CoinPackageAdapter(GetCoinsActivity getCoinsActivity, Context context, List coinPackages)
    {
        this.activity = getCoinsActivity;
        this.context = context;
        this.coinPackages = coinPackages;
    }

    @Override
    public int getItemCount(){
        return coinPackages.size();
    }

    @Override
    public void onBindViewHolder(CoinPackageViewHolder packageViewHolder, final int position) {
        // A fixed ".00" is appended after the price, so a whole-number price of 2 shows as "Price:
        // $2.00".
        packageViewHolder.priceText.setText(new StringBuilder().append("Price: $")
                .append(((CoinPackage) coinPackages.get(position)).getPrice()).append(".00").toString());
        packageViewHolder.coinCountText.setText(String.valueOf(((CoinPackage)
                coinPackages.get(position)).getCoins()) + " " + activity.getString(R.string.coins_options_menu_text));
        packageViewHolder.buyButton.setOnClickListener(new BuyClickListener(this,packageViewHolder,position));
        packageViewHolder.freeButton.setOnClickListener(new EarnMoreCoinsListener(this));
    }

    @Override
    public CoinPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_item_buy_coin_package, parent, false);
        return new CoinPackageViewHolder(this, view);
    }
}
