/*
 * Handles the Go action from the message box on the personalize screen. Text that is not blank
 * becomes the visible title with a dashed border, the box is cleared and given a new hint, and the
 * soft keyboard is hidden. Blank text shows a centred toast instead.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class MessageEditorActionListener implements TextView.OnEditorActionListener{
	
	final PersonalizeActivity activity;
	
	MessageEditorActionListener(PersonalizeActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		try {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				// The text is trimmed before the compare, so input made only of spaces counts as
				// empty and only triggers the toast.
				if (!activity.messageEditText.getText().toString().trim().equalsIgnoreCase("")) {
					activity.titleTextView.setText(activity.messageEditText.getText());
					activity.titleTextView.setVisibility(View.VISIBLE);
					// setBackground exists only from API 16, so older devices use the deprecated
					// setBackgroundDrawable for the same drawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						activity.titleTextView.setBackground(activity.getResources().getDrawable(R.drawable.dashed_border));
					} else {
						activity.titleTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dashed_border));
					}
					activity.messageEditText.setText("");
					activity.messageEditText.setHint(R.string.change_message_msg);
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.messageEditText.getWindowToken(), 0);
				}else{
					Toast toast=Toast.makeText(activity, R.string.enter_text_first, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			} else {
				// Any other editor action returns false, so the view's default handling still
				// runs.
				return false;
			}
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached after a Go action, including when an exception was only logged, so Go is always
		// reported as handled.
		return true;
	}
	
}
