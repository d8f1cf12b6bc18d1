/*
 * Lets the user send feedback mail from Settings: when a network is available, it builds a SENDTO
 * intent to the address in R.string.mailto with a fixed subject and opens a chooser of mail apps.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;

import com.ma.chefchilli.utils.AppUtils;

class FeedbackMailListener implements OnClickListener{
	Settings settings;
	FeedbackMailListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
		
        // When isNetworkConnected returns false, the click does nothing here.
        if(AppUtils.isNetworkConnected(settings,true,null))
        {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse(settings.getString(R.string.mailto)));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "ChefChili Android");
			mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<html><body><body><html>"));
			settings.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
        }
		
	}

}
