/*
 * Holds fixed ad metadata in two nested holders. One maps numeric ad request error codes to
 * readable messages. The other returns test app and ad unit ids chosen by a short network id.
 * Neither holder has mutable state: the map and strings are built once when the class loads and
 * are only read after that, so the lookups need no setup before they are called.
 */
package com.nortarix.monetization.ads;

import android.util.SparseArray;

public class AdMobMetaDataManager {

    /**
     * Messages are reachable only through getErrorMessgae, because the code constants are private
     * and callers must pass the raw int code.
     */
    public static class ErrorCode {
        /**
         * The ad request was invalid; for instance, the ad unit ID was incorrect.
         */
        private static final int   ERROR_CODE_INVALID_REQUEST = 1;
        /**
         * The ad request was unsuccessful due to network connectivity.
         */
        private static final int   ERROR_CODE_NETWORK_ERROR = 2;
        /**
         * The ad request was successful, but no ad was returned due to lack of ad inventory.
         */
        private static final int   ERROR_CODE_NO_FILL = 3;
        /**
         * Something happened internally; for instance, an invalid response was received from the
         * ad server.
         */
        private static final int   ERROR_CODE_INTERNAL_ERROR = 0;

        /**
         * Filled once in the static block below, and no code writes to it after that. SparseArray
         * keys on ints without boxing them.
         */
        private static final SparseArray<String> ERROR_MESSAGES_PRIVATE;
        static {
            ERROR_MESSAGES_PRIVATE = new SparseArray<>();
            ERROR_MESSAGES_PRIVATE.put(ERROR_CODE_INTERNAL_ERROR,
                    "Something happened internally; for instance, an invalid response was received from the ad server.");
            ERROR_MESSAGES_PRIVATE.put(ERROR_CODE_INVALID_REQUEST,
                    "The ad request was invalid; for instance, the ad unit ID was incorrect.");
            ERROR_MESSAGES_PRIVATE.put(ERROR_CODE_NETWORK_ERROR,
                    "The ad request was unsuccessful due to network connectivity.");
            ERROR_MESSAGES_PRIVATE.put(ERROR_CODE_NO_FILL,
                    "No Fill The ad request was successful, but no ad was returned due to lack of ad inventory.");
        }
        /**
         * Looks the code up in the map, and a code with no entry returns null rather than a
         * default message; for example, 3 gives the no-fill text, while 4 gives null.
         */
        public static String getErrorMessgae(int errorCode){
            return ERROR_MESSAGES_PRIVATE.get(errorCode);
        }
    }

    // Ad network ids: 0 = AdMob, 1 = MoPub
    public static class AdsUnitsIdsTest{
        /**
         * Network 0 has an app id here, while network 1 has only unit ids.
         */
        private final static String ADMOB_AD_MOB_APP_ID = "ca-app-pub-3940256099942544~3347511713";
        private final static String ADMOB_AD_UNIT_TEST_BANNER = "ca-app-pub-3940256099942544/6300978111";
        private final static String ADMOB_AD_UNIT_TEST_NATIVE = "ca-app-pub-3940256099942544/2247696110";
        private final static String ADMOB_AD_UNIT_TEST_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
        private final static String ADMOB_AD_UNIT_TEST_REWARDED_VIDEO = "ca-app-pub-3940256099942544/5224354917";

        private final static String MOPUB_AD_UNIT_TEST_BANNER = "b195f8dd8ded45fe847ad89ed1d016da";
        private final static String MOPUB_AD_UNIT_TEST_NATIVE = "11a17b188668469fb0412708c3d16813";
        private final static String MOPUB_AD_UNIT_TEST_INTERSTITIAL = "24534e1901884e398f1253216226017e";
        private final static String MOPUB_AD_UNIT_TEST_REWARDED_VIDEO = "920b6145fb1546cf8b5cf2ac34638bb7";

        /**
         * Only network 0 has an app id, so 1 and every other value return null.
         */
        public static String getTestAppId(short typeofAd){
            if(typeofAd == 0){
                return ADMOB_AD_MOB_APP_ID;
            }
            return null;
        }
        /**
         * This and each unit getter below follow the same pattern: 0 and 1 select that network's
         * test id, and any other short returns null.
         */
        public static String getTestAdUnitBanner(short typeofAd){
            if(typeofAd == 0){
                return ADMOB_AD_UNIT_TEST_BANNER;
            }
            if(1 == typeofAd){
                return MOPUB_AD_UNIT_TEST_BANNER;
            }
            return null;
        }
        public static String getTestAdUnitInterstitial(short typeofAd){
            if(typeofAd == 0){
                return ADMOB_AD_UNIT_TEST_INTERSTITIAL;
            }
            if(1 == typeofAd){
                return MOPUB_AD_UNIT_TEST_INTERSTITIAL;
            }
            return null;
        }
        public static String getTestAdUnitRewardedVideo(short typeofAd){
            if(typeofAd == 0){
                return ADMOB_AD_UNIT_TEST_REWARDED_VIDEO;
            }
            if(1 == typeofAd){
                return MOPUB_AD_UNIT_TEST_REWARDED_VIDEO;
            }
            return null;
        }
        public static String getTestAdUnitNativeAd(short typeofAd){
            if(typeofAd == 0){
                return ADMOB_AD_UNIT_TEST_NATIVE;
            }
            if(1 == typeofAd){
                return MOPUB_AD_UNIT_TEST_NATIVE;
            }
            return null;
        }
    }

}
