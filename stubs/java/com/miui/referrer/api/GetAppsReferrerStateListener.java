/*
 * Stand-in for Xiaomi's GetApps referrer library (com.miui.referrer), an optional library of the
 * AppsFlyer SDK that no registry here serves. Only the listener type that AppsFlyer's classes name
 * is here, so that the JVM can load them; the client itself is absent, so AppsFlyer's own check for
 * it finds nothing and it goes on as on a device without the library.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
