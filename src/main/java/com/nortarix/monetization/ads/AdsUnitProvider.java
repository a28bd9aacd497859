/*
 * Returns a native ad unit id; the location argument is not read, and the test unit for index 0 is
 * returned every time.
 */
package com.nortarix.monetization.ads;

import com.nortarix.monetization.nativeads.NativeAdLocation;

public class AdsUnitProvider {

    public static String getNativeAdUnit(NativeAdLocation location) {
        return AdMobMetaDataManager.AdsUnitsIdsTest.getTestAdUnitNativeAd((short) 0);
    }
}
