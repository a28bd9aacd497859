/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a native app-install ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private Image icon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon,
                              AdListener adListener) {
        super(adListener);
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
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

    public Image getIcon() {
        return icon;
    }

    @Override
    public void destroy() {
        icon = null;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
