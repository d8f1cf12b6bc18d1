/*
 * An autocomplete field that may filter and show suggestions at any text length, even empty,
 * because enoughToFilter always returns true.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ExtendedAutoCompleteTextView extends AutoCompleteTextView{

	public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter(){
        return true;
    }
	
}
