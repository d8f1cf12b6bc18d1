/*
 * Holds the views of one ebook card, looking each up once by id in the constructor so the adapter
 * can fill them without repeated findViewById calls. An id absent from the inflated layout leaves
 * its field null.
 */
package com.ma.chefchilli.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class EbookViewHolder extends RecyclerView.ViewHolder {
  public Button useCoinsButton;
  public Button buyButton;
  ImageView contributeImage;
  TextView titleText;
  public TextView descriptionText;
  public TextView statusText;
  public View separator;
  final EbookAdapter parent;

  public EbookViewHolder(EbookAdapter parent, View v) {
    super(v);
    this.parent = parent;
    useCoinsButton = (Button)v.findViewById(R.id.use_coins);
    buyButton = (Button)v.findViewById(R.id.buy);
    contributeImage = (ImageView) v.findViewById(R.id.contribute_image);
    titleText = (TextView)v.findViewById(R.id.text_title);
    descriptionText = (TextView)v.findViewById(R.id.text_description);
    statusText = (TextView)v.findViewById(R.id.text_status);
    separator = v.findViewById(R.id.seperator3);
  }
}
