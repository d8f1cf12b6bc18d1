// Stand-in for part of the legacy Facebook SDK, which can't be had here (see the class comment).
package com.facebook.android;

/**
 * Stand-in for the legacy Facebook SDK's com.facebook.android.DialogError (a sign-in screen that
 * could not load or be reached), which can't be had here.
 */
public class DialogError extends Throwable {
    private final int errorCode;
    private final String failingUrl;

    public DialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
