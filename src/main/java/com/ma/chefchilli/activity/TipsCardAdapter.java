/*
 * RecyclerView adapter that shows each tip of one TipCategory as a card: it inflates one_item_tips
 * for each holder and binds the tip at a position into that holder's description text.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.dto.TipCategory;

public class TipsCardAdapter extends RecyclerView.Adapter<TipsCardViewHolder>
{
    private Context context;
    private TipCategory tips;

    public TipsCardAdapter(Context context, TipCategory tips) {
        this.context = context;
        // A null category is replaced by a new TipCategory, so the adapter never holds null.
        if (tips != null)
        {
            this.tips = tips;
        } 
        else 
        {
        	this.tips = new TipCategory();
        }
    }

    @Override
    public int getItemCount()
    {
        return tips.getTips().size();
    }
    
    @Override
    public void onBindViewHolder(TipsCardViewHolder holder, int position)
    {
    	// Each element is cast to CharSequence before it is set as the card text.
    	holder.description.setText((CharSequence) tips.getTips().get(position));
    }
    
	@Override
	public TipsCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		View v = LayoutInflater.from(context).inflate(R.layout.one_item_tips, viewGroup, false);

		return new TipsCardViewHolder(this, v);		

	}    
}
