/* Stand-in for Google Play services' GooglePlayServicesUtil: an alert dialog explaining a connection error. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Builds a plain alert with an OK button and ignores requestCode, unlike the real dialog, which
 * can start a resolution.
 */
public class GooglePlayServicesUtil {

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        String message = errorCode == ConnectionResult.SERVICE_MISSING
                ? "This app needs Google Play services, which is not installed on this device."
                : "Google Play services error " + errorCode + ".";
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
