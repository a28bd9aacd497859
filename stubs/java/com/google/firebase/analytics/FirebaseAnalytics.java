/* Stand-in for Firebase Analytics: keeps the events logged (name and a copy of the bundle), so tests
   can read them, and logs the user properties set. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params == null ? null : new Bundle(params)));
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + " = " + value);
    }

    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return loggedEvents;
    }
}
