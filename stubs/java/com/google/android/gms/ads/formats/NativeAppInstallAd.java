/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a native app-install ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

/**
 * Its destroy only drops the icon, where the real SDK releases the ad's resources.
 */
public class NativeAppInstallAd extends NativeAd {
    private Image icon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon,
                              AdListener adListener) {
        super(headline, body, callToAction, adListener);
        this.icon = icon;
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
