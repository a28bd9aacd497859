/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a loaded native ad
   with its texts. A tap on its call to action is reported to the AdLoader's listener as clicked and
   opened. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final AdListener adListener;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.adListener = adListener;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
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
