/*
 * Holds the native-ad switches read from Firebase Remote Config. For each of the banner,
 * session-start and interstitial locations, it records whether native ads are on, whether they
 * have priority, and whether the regular ad is banned. activate copies all nine values and then
 * starts loading a native ad for every location that is switched on. Loading happens only if
 * AdsModule has already created its NativeAdsMachine. Until activate runs, every getter returns
 * false.
 */
package com.nortarix.monetization.nativeads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsModule;

public class NativeAdsRemoteConfig {

    /**
     * All switches default to false, so before activation no native ad is used and no regular ad
     * is banned.
     */
    private static boolean sNativeBannerOn = false;
    private static boolean sNativeSessionStartOn = false;
    private static boolean sNativeInterstitialOn = false;
    private static boolean sNativeBannerHasPriority = false;
    private static boolean sNativeSessionStartHasPriority = false;
    private static boolean sNativeInterstitialHasPriority = false;
    private static boolean sBanRegularBannerAd = false;
    private static boolean sBanRegularInterstitialAd = false;
    private static boolean sBanRegularSessionStartAd = false;

    /**
     * May run more than once. Each call overwrites all nine values and starts loads again for the
     * enabled locations.
     */
    public static void activate(FirebaseRemoteConfig config) {
        sNativeBannerOn = config.getBoolean("native_banner_on");
        sNativeSessionStartOn = config.getBoolean("native_session_start_on");
        sNativeInterstitialOn = config.getBoolean("native_interstitial_on");
        sNativeBannerHasPriority = config.getBoolean("native_banner_priority");
        sNativeSessionStartHasPriority = config.getBoolean("native_session_start_priority");
        sNativeInterstitialHasPriority = config.getBoolean("native_interstitial_priority");
        sBanRegularBannerAd = config.getBoolean("native_banner_ban_regular");
        sBanRegularInterstitialAd = config.getBoolean("native_interstitial_ban_regular");
        sBanRegularSessionStartAd = config.getBoolean("native_session_start_ban_regular");
        Logger.logmsg("NativeAdsAdMob", "Native ads config on: banner-%b, session start-%b, interstitial-%b",
                sNativeBannerOn, sNativeSessionStartOn, sNativeInterstitialOn);

        // Without an AdsModule the values are still stored, but no load starts from this call.
        NativeAdsMachine machine = AdsModule.sNativeAdsMachine;
        if (machine == null) {
            return;
        }
        // A location switched off starts no load here, and this method clears nothing that is
        // already loaded.
        if (sNativeBannerOn) {
            machine.loadNativeAdForLocation(NativeAdLocation.BANNER, null);
        }
        if (sNativeSessionStartOn) {
            machine.loadNativeAdForLocation(NativeAdLocation.SESSION_START, null);
        }
        if (sNativeInterstitialOn) {
            machine.loadNativeAdForLocation(NativeAdLocation.INTERSTITIAL, null);
        }
    }

    public static boolean isNativeBannerOn() {
        return sNativeBannerOn;
    }

    public static boolean isNativeSessionStartOn() {
        return sNativeSessionStartOn;
    }

    public static boolean isIsNativeInterstitialOn() {
        return sNativeInterstitialOn;
    }

    public static boolean isIsNativeBannerHasPriority() {
        return sNativeBannerHasPriority;
    }

    public static boolean isIsNativeSessionStartHasPriority() {
        return sNativeSessionStartHasPriority;
    }

    public static boolean isIsNativeInterstitialHasPriority() {
        return sNativeInterstitialHasPriority;
    }

    public static boolean shouldBanRegularBannerAd() {
        return sBanRegularBannerAd;
    }

    public static boolean shouldBanRegularInterstitialAd() {
        return sBanRegularInterstitialAd;
    }

    public static boolean shouldBanRegularSessionStartAd() {
        return sBanRegularSessionStartAd;
    }
}
