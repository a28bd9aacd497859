/*
 * Sends Log.i output only while one static flag is set. The flag stays off until
 * setJavaLogFlagEnable(true), and both logmsg overloads drop messages until then.
 */
package com.nortarix.monetization;

import android.util.Log;

import java.util.Locale;

public class Logger {

    private static boolean sIsLoggingEnabled = false;

    public static void logmsg(String tag, String msg) {
        if (sIsLoggingEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logmsg(String tag, String format, Object... args) {
        if (sIsLoggingEnabled) {
            // Formatting happens only when enabled and uses the device's default locale, so number
            // formatting follows the user's locale.
            Log.i(tag, String.format(Locale.getDefault(), format, args));
        }
    }

    public static boolean isLoggingEnabled() {
        return sIsLoggingEnabled;
    }

    public static void setJavaLogFlagEnable(boolean enable) {
        sIsLoggingEnabled = enable;
    }
}
