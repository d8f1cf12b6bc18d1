/*
 * Opens the FAQ page from Settings by passing HtmlOpener the path of faq.html inside the directory
 * stored under the dbPath preference.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class FaqOpenListener implements OnClickListener{
	Settings settings;
	FaqOpenListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
            String filePath;
            Bundle dataBundle;
            // This is plain concatenation, so a stored dbPath must already end with a separator.
            filePath = settings.prefs.getString("dbPath", "")+"faq.html";
    		Intent intent = new Intent(settings,HtmlOpener.class);
    		dataBundle=new Bundle();
    		dataBundle.putString("path", filePath);
    		intent.putExtras(dataBundle);
    		settings.startActivity(intent);
	}

}
