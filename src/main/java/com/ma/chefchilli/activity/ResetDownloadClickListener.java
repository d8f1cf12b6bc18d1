/*
 * Clears the saved download state (id 0, empty file name and url), commits it and finishes
 * RestartDownloadActivity; commit also writes any other edits pending in the shared editor.
 */
package com.ma.chefchilli.activity;

import android.view.View;

class ResetDownloadClickListener implements View.OnClickListener{
	final RestartDownloadActivity activity;

	ResetDownloadClickListener(RestartDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putLong("downLoadId", 0);
		activity.editor.putString("fileName", "");
		activity.editor.putString("url", "");
		activity.editor.commit();
		activity.finish();

	}

}
