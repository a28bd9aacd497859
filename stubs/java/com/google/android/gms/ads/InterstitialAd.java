/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the interstitial ad. A load
   succeeds or fails from the ad unit id and the network state; show() uses the loaded ad up:
   opened, then closed. Results arrive on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final int error = AdRequest.serve(context, adUnitId);
        Log.i(TAG, "loading interstitial for ad unit " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = error == AdRequest.NO_ERROR;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "show: the interstitial has not loaded");
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
