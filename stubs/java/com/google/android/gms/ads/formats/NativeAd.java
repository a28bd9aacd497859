/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a loaded native ad.
   A tap on its call to action is reported to the AdLoader's listener as clicked and opened. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private final AdListener adListener;

    NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void destroy();

    void callToActionClicked() {
        adListener.onAdClicked();
        adListener.onAdOpened();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
