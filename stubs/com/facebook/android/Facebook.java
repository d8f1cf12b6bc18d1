// Stand-in for part of the legacy Facebook SDK, which can't be had here (see the class comment).
package com.facebook.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the legacy Facebook SDK class com.facebook.android.Facebook (sign-in and Graph
 * requests), which can't be had here. Sign-in starts the stand-in's sign-in screen for a result;
 * its answer comes back through authorizeCallback in the SDK's own form (access_token and
 * expires_in on success, "error" otherwise). The Graph part is kept in this process: it accepts
 * a POST to "feed" made with a token it issued, keeps the post and answers its id; anything else
 * gets Graph's error answer.
 */
public class Facebook {
    public static final int DEFAULT_AUTH_ACTIVITY_CODE = 32665;
    /** Action of the sign-in screen's intent. */
    public static final String LOGIN_ACTION = "com.facebook.android.stand_in.LOGIN";

    private static final Map<String, Long> issuedTokens = new HashMap<String, Long>();
    private static final List<Bundle> feed = new ArrayList<Bundle>();

    private final String appId;
    private String accessToken;
    private long accessExpires;
    private DialogListener authListener;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
        if (appId == null) {
            throw new IllegalArgumentException("You must specify your application ID when instantiating a Facebook object.");
        }
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        authListener = listener;
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putExtra("client_id", appId);
        intent.putExtra("scope", TextUtils.join(",", permissions));
        try {
            activity.startActivityForResult(intent, DEFAULT_AUTH_ACTIVITY_CODE);
        } catch (ActivityNotFoundException e) {
            authListener = null;
            listener.onError(new DialogError("Sign-in screen could not be started", -1, null));
        }
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTH_ACTIVITY_CODE || authListener == null) {
            return;
        }
        DialogListener listener = authListener;
        authListener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String error = data.getStringExtra("error");
            if (error != null) {
                listener.onFacebookError(new FacebookError(error, data.getStringExtra("error_type")));
                return;
            }
            String token = data.getStringExtra("access_token");
            if (token == null) {
                listener.onFacebookError(new FacebookError("No access token returned", null));
                return;
            }
            accessToken = token;
            long expiresIn = Long.parseLong(data.getStringExtra("expires_in") == null ? "0" : data.getStringExtra("expires_in"));
            accessExpires = expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000L;
            listener.onComplete(data.getExtras());
        } else if (data != null && data.getStringExtra("error") != null) {
            listener.onError(new DialogError(data.getStringExtra("error"), data.getIntExtra("error_code", -1), data.getStringExtra("failing_url")));
        } else {
            listener.onCancel();
        }
    }

    /**
     * What the sign-in screen hands back when the user signs in and grants the permissions asked
     * (a test's own call, as the user): a new token valid for an hour.
     */
    public static Intent signInResult(Intent loginIntent) {
        String token = "standin-" + UUID.randomUUID();
        synchronized (issuedTokens) {
            issuedTokens.put(token, System.currentTimeMillis() + 3600 * 1000L);
        }
        Intent data = new Intent();
        data.putExtra("access_token", token);
        data.putExtra("expires_in", "3600");
        return data;
    }

    /** The posts the stand-in's Graph has accepted, oldest first. */
    public static List<Bundle> postedFeed() {
        synchronized (feed) {
            return new ArrayList<Bundle>(feed);
        }
    }

    public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
        try {
            Long expires;
            synchronized (issuedTokens) {
                expires = accessToken == null ? null : issuedTokens.get(accessToken);
            }
            if (expires == null || System.currentTimeMillis() >= expires) {
                return error("An active access token must be used to query information about the current user.", "OAuthException", 2500);
            }
            if (!"feed".equals(graphPath) || !"POST".equals(httpMethod)) {
                return error("Unsupported " + httpMethod + " request.", "GraphMethodException", 100);
            }
            synchronized (feed) {
                Bundle post = new Bundle(parameters);
                String id = "standin_" + (feed.size() + 1);
                post.putString("id", id);
                feed.add(post);
                return new JSONObject().put("id", id).toString();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String error(String message, String type, int code) throws JSONException {
        JSONObject e = new JSONObject().put("message", message).put("type", type).put("code", code);
        return new JSONObject().put("error", e).toString();
    }
}
