/*
 * Base activity that reports each onStart and onStop to CoinsBroadcastReceiver, both times after
 * the superclass call, so subclasses get this reporting just by extending it.
 */
package com.ma.chefchilli.activity;

import android.app.Activity;

/**
 * An android activity class which informs CoinsBroadcastReceiver about
 * its lifecycle changes
 */
public class CoinsAwareActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        CoinsBroadcastReceiver.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoinsBroadcastReceiver.onActivityStopped(this);
    }
	
}
