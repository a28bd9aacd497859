/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.reward): the rewarded video ad.
   A load succeeds or fails from the ad unit id and the network state; show() plays the loaded
   video: opened, started, then (unless the viewer skips) completed and rewarded, then closed.
   Results arrive on the main looper. */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";
    private static boolean viewerSkips;
    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private String adapterClassName;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    // The viewer's part: whether they close the video before its end.
    public static void setViewerSkips(boolean skips) {
        viewerSkips = skips;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final int error = AdRequest.serve(context, adUnitId);
        Log.i(TAG, "loading rewarded video for ad unit " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == AdRequest.NO_ERROR) {
                    loaded = true;
                    adapterClassName = RewardedVideoAd.class.getName();
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "show: no rewarded video has loaded");
            return;
        }
        loaded = false;
        final boolean skips = viewerSkips;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                if (!skips) {
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem(1));
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
        // nothing plays between shows, so there is nothing to hold
    }

    public void resume(Context context) {
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
