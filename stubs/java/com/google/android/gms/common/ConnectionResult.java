/* Stand-in for Google Play services' ConnectionResult: the outcome of a GoogleApiClient connection attempt. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
