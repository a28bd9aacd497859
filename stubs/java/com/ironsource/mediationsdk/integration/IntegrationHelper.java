/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk.integration): logs whether the app's
   manifest asks for the permissions ads need. */
package com.ironsource.mediationsdk.integration;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            List<String> requested = info.requestedPermissions == null
                    ? Collections.<String>emptyList() : Arrays.asList(info.requestedPermissions);
            // Only these two permissions are checked here, while the SDK's helper also checks
            // adapters and manifest entries.
            for (String permission : new String[] {Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE}) {
                Log.i(TAG, permission + (requested.contains(permission) ? " - VERIFIED" : " - MISSING"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "validateIntegration: " + e.getMessage());
        }
    }
}
