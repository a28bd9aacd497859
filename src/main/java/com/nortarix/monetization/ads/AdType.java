/*
 * Lists two ad formats, each carrying the lowercase placement name its getter returns for event
 * reporting; for example, INTERSTITIAL gives "interstitial".
 */
package com.nortarix.monetization.ads;

public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial");

    private final String mPlaceMentNameForFireBaseEvents;

    AdType(String placement){
            mPlaceMentNameForFireBaseEvents = placement;
    }

    public String getPlaceMentNameForFireBaseEvents(){
        return mPlaceMentNameForFireBaseEvents;
    }
}
