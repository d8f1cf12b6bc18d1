/*
 * Card holder for the tips list: it looks up the description TextView once at creation, so binding
 * only sets text, and it keeps a reference to its adapter.
 */
package com.ma.chefchilli.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TipsCardViewHolder extends RecyclerView.ViewHolder
{
	final TipsCardAdapter adapter;
	TextView description;
	 
    public TipsCardViewHolder(TipsCardAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        this.description = (TextView) itemView.findViewById(R.id.text_description);
    }
}
