// Stand-in for part of the legacy Facebook SDK, which can't be had here (see the class comment).
package com.facebook.android;

/**
 * Stand-in for the legacy Facebook SDK's com.facebook.android.FacebookError (an error answered by
 * Facebook itself), which can't be had here. The stand-in's sign-in never fails.
 */
public class FacebookError extends RuntimeException {
}
