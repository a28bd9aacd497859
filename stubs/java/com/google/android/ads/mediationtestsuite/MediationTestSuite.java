/* Stand-in for Google's mediation test suite (com.google.android.ads.mediationtestsuite): keeps the
   test devices and the app the suite was launched for, and logs the launch. */
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MediationTestSuite {
    private static final String TAG = "MediationTestSuite";
    private static final List<String> testDevices = new ArrayList<>();
    private static String launchedAppId;

    private MediationTestSuite() {
    }

    public static void addTestDevice(String deviceId) {
        if (!testDevices.contains(deviceId)) {
            testDevices.add(deviceId);
        }
    }

    public static void launch(Context context, String appId) {
        launchedAppId = appId;
        Log.i(TAG, "test suite for app " + appId + ", test devices " + testDevices);
    }

    public static List<String> getTestDevices() {
        return testDevices;
    }

    public static String getLaunchedAppId() {
        return launchedAppId;
    }
}
