/*
 * Native ad placements, each carrying the placement name used in Firebase event reports.
 */
package com.nortarix.monetization.nativeads;

public enum NativeAdLocation {
    INTERSTITIAL("native_interstitial"),
    BANNER("native_banner"),
    SESSION_START("native_session_start");

    /**
     * Sent as the placement label in Firebase native ad events.
     */
    private final String mPlaceMentNameForFireBaseEvents;

    NativeAdLocation(String placeMentName){
        mPlaceMentNameForFireBaseEvents = placeMentName;
    }

    public String getPlaceMentNameForFireBaseEvents(){
        return mPlaceMentNameForFireBaseEvents;
    }
}
