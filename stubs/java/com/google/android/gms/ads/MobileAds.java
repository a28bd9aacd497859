/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): SDK start-up, the app-wide
   ad volume and the rewarded video ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static final String TAG = "MobileAds";
    private static float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            Log.e(TAG, "initialize: the app id is empty");
        } else {
            Log.i(TAG, "initialized for app " + appId);
        }
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static float getAppVolume() {
        return appVolume;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
