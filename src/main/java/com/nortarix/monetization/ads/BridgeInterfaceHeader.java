/*
 * Interface for reporting video start and end, and banner and interstitial shows and taps, each of
 * the last four with a url.
 */
package com.nortarix.monetization.ads;

public interface BridgeInterfaceHeader {
    void reportVideoStarted();

    void reportViudeoEnded();

    void reportEventBannerTap(String url);

    void reportEventBannerShown(String url);

    void reportEventInterstitialTap(String url);

    void reportEventInterstitialShown(String url);
}
