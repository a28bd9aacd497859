/* Stand-in for Google Analytics' Tracker: keeps its tracking id and logs its settings. */
package com.google.android.gms.analytics;

import android.util.Log;

/**
 * Each setting is only logged, never kept, unlike the real Tracker.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i(TAG, trackingId + ": advertising id collection " + enabled);
    }

    public void enableAutoActivityTracking(boolean enabled) {
        Log.i(TAG, trackingId + ": auto activity tracking " + enabled);
    }

    public void enableExceptionReporting(boolean enabled) {
        Log.i(TAG, trackingId + ": exception reporting " + enabled);
    }
}
