// Stand-in for part of the legacy Facebook SDK, which can't be had here (see the class comment).
package com.facebook.android;

/**
 * Stand-in for the legacy Facebook SDK's com.facebook.android.DialogError (a sign-in screen that
 * could not load or be reached), which can't be had here. The stand-in's sign-in never fails.
 */
public class DialogError extends Throwable {
}
