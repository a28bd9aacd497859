/*
 * Writes info-level Android log messages, each prefixed with a fixed marker, but only after
 * setLoggingEnabled has turned on a static switch that starts off.
 */
package com.nortarix.crosspromotion;

import android.content.Context;
import android.util.Log;

public class Logger {

    public static final String NORTARIX_QA_LOGS = "VendorQaLogs>>>>";
    public static final String CAROUSEL = "Carousel";
    public static final String AD_LOADING = "CP_Ad";
    private static Boolean sIsLoggingEnabled = false;

    public static void logMsg(Context context, String TAG, String msgToLog) {
        if (sIsLoggingEnabled) {
            Log.i(TAG, NORTARIX_QA_LOGS + msgToLog);
        }
    }

    /**
     * Nothing here sets the flag back to false, so logging stays on for the rest of the process.
     */
    public static void setLoggingEnabled(Context context) {
        sIsLoggingEnabled = true;

    }
}
