/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the banner view. A load
   succeeds or fails from the ad unit id and the network state, reported on the main looper;
   a tap on a loaded banner is reported as clicked and opened. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loaded) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.getWidthInPixels(getContext()));
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final int error = AdRequest.serve(getContext(), adUnitId);
        Log.i(TAG, "loading banner for ad unit " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = error == AdRequest.NO_ERROR;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public void pause() {
        // the stand-in does not refresh banners, so there is nothing to hold
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
