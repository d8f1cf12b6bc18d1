/*
 * Close button handler that only finishes the TagValMessages activity it was built with.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MessagesCloseListener implements OnClickListener{
	final TagValMessages activity;
	MessagesCloseListener(TagValMessages activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
