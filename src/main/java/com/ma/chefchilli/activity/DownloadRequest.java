/*
 * Holds everything DownloadFiles needs to fetch one file; the constructor sets every field and
 * only getters follow, so a request never changes after it is built. Which fields matter depends
 * on isEbook, as the class comment lists; the others carry whatever the caller passed.
 */
package com.ma.chefchilli.activity;

/**
 * One file for DownloadFiles: an image package (packageNumber, isEbook false) or an ebook (ebookId,
 * updateToVersion, isEbook true).
 */
public class DownloadRequest {
	private int packageNumber;
	private String url;
	private String fileName;
	private String notificationText;
	private String updateToVersion;
	private String dbPath;
	private int ebookId;
	private boolean isEbook;

	public DownloadRequest(int packageNumber, String url, String fileName, String notificationText,
			String updateToVersion, String dbPath, int ebookId, boolean isEbook) {
		this.packageNumber = packageNumber;
		this.url = url;
		this.fileName = fileName;
		this.notificationText = notificationText;
		this.updateToVersion = updateToVersion;
		this.dbPath = dbPath;
		this.ebookId = ebookId;
		this.isEbook = isEbook;
	}

	public int getPackageNumber() {
		return packageNumber;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getNotificationText() {
		return notificationText;
	}

	public String getUpdateToVersion() {
		return updateToVersion;
	}

	public String getDbPath() {
		return dbPath;
	}

	public int getEbookId() {
		return ebookId;
	}

	public boolean isEbook() {
		return isEbook;
	}
}
