/* Stand-in for Google Play services' GoogleApiAvailability: Play services counts as available when its package is installed. */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
