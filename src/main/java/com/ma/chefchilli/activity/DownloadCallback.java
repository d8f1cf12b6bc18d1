/*
 * Callbacks through which the ebook tasks report loading state, download outcome and ebook lists.
 */
package com.ma.chefchilli.activity;

import java.util.List;

public interface DownloadCallback {
	void onLoadingStateChanged(Boolean loadingInProgress);

	void onDownloadFinished(Boolean success);

	void onEbookListReady(List ebooks);
}
