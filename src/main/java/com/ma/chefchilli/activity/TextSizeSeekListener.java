/*
 * Maps seek bar progress to the title's text size, and restarts the hide timer on each change made
 * while the screen is not initializing.
 */
package com.ma.chefchilli.activity;

import android.util.TypedValue;
import android.widget.SeekBar;

class TextSizeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener{
	final PersonalizeActivity activity;
	TextSizeSeekListener(PersonalizeActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Changes that arrive while the activity is initializing are ignored, so the restored
		// position leaves the size and timer alone.
		if (!activity.initializing) {
			activity.resetHideTimer();
			// Integer maths maps progress 0 to 14sp and 100 to 60sp; 50 gives 14 + 2300/100 =
			// 37sp.
			activity.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (14 + ((progress * 46) / 100)));
		}
	}

	@Override 
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override 
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
}
