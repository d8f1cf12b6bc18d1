/*
 * Makes the keyboard's search action run the same search as the fragment's button by triggering
 * that button's click.
 */
package com.ma.chefchilli.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchEditorActionListener implements OnEditorActionListener
{
	SimpleSearchFragment fragment;
	SearchEditorActionListener(SimpleSearchFragment fragment)
	{
		this.fragment = fragment;	
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_SEARCH is consumed; other actions return false, so their default
		// handling still runs.
		boolean handled = false;
		//Enter key
		if(actionId==EditorInfo.IME_ACTION_SEARCH)
		{
			fragment.searchButton.performClick();
			handled = true;
		}
		return handled;
	}

}
