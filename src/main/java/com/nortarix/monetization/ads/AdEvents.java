/*
 * Enumerates ad events, each pairing a constant with the lowercase event name that getAdEventName
 * returns; for example, BANNER_TAP yields "banner_tap".
 */
package com.nortarix.monetization.ads;

public enum AdEvents {

    BANNER_IMPRESSION("banner_impression"),
    BANNER_TAP("banner_tap"),
    INTERSTITIAL_IMPRESSION("interstitial_impression"),
    INTERSTITIAL_TAP("interstitial_tap"),
    NATIVE_IMPRESSION("native_impression"),
    NATIVE_TAP("native_tap"),
    VIDEO_WATCHED("video_watched"),
    ;

    private final String mAdEventName;

    AdEvents(String placename) {
        mAdEventName = placename;
    }

    public String getAdEventName(){
        return mAdEventName;
    }

}
