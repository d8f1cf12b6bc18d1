/*
 * Filters the festivals list as the search text changes. It shows the R.id.textview view only when
 * no country remains. onTextChanged and afterTextChanged both run the filter and the toggle with
 * the current text.
 */
package com.ma.chefchilli.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	
	final FestivalsActivity activity;

	SearchTextWatcher(FestivalsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable editable) {
		this.activity.adapter.filterByText(editable.toString());
		if(this.activity.countries.size() == 0){
			this.activity.findViewById(R.id.textview).setVisibility(View.VISIBLE);
		}else{
			this.activity.findViewById(R.id.textview).setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s holds the full current text, not only the range that changed.
		this.activity.adapter.filterByText(s.toString());
		if(this.activity.countries.size() == 0){
			this.activity.findViewById(R.id.textview).setVisibility(View.VISIBLE);
		}else{
			this.activity.findViewById(R.id.textview).setVisibility(View.GONE);
		}
	}
}
