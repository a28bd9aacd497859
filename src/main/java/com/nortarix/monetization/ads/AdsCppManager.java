/*
 * Bridges native game code to the Java ads layer. Its static methods forward to one shared
 * AdsModule instance, and two native callbacks lead back into native code. The constructor or
 * setAdsModule must set sAdsModule before any forwarding call, because each of those calls
 * dereferences it directly. The class also mutes ad audio and opens the mediation test suite after
 * registering this device's hashed Android id as a test device.
 */
package com.nortarix.monetization.ads;

import android.provider.Settings;
import android.util.Log;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdsCppManager {
    private final static String TAG_MAIN = "AdsCppManager";
    private final static String TAG_LOCAL = "AdsModule";
    private final static String TAG = "AdsTrace";
    private final static String TAG_INTERSTITIAL = "_INTER_";
    private static void trackingLog(String text){
        Log.i(TAG, TAG_INTERSTITIAL + " : cppManager : " + text);
    }
    private static void localLog(String text){
        Log.i(TAG_MAIN,TAG_LOCAL +" : " + text);
    }

    /**
     * The last assignment wins, since the constructor and setAdsModule both overwrite it.
     */
    public static AdsModule sAdsModule;
    public AdsCppManager(AdsModule adsModule){
        AdsCppManager.sAdsModule = adsModule;
    }


    /**
     * Maps the flag to app volume 0 or 1. Any exception from the SDK call is caught and logged, so
     * callers never see it.
     */
    public static void setMobileAdsMute(boolean isMuted){
        try {
            if (isMuted) {
                MobileAds.setAppVolume(0f);
            } else {
                MobileAds.setAppVolume(1f);
            }
        }catch (Exception e){
            Log.i(TAG,"setMobileAdsMute: Crash on null - " + e.getMessage());
        }
    }

    public static void showFullScreenAdPopup() {
        localLog("-> showFullScreenAdPopup");
        sAdsModule.showInterstitialAd();
    }

    public static void showAdPopup() {
        localLog("-> showAdPopup");
        sAdsModule.showBanner();
    }

    public static void removeAds() {
        localLog("-> removeAds");
        sAdsModule.removeBanner();
    }

    public static void loadFullScreenAdPopup(){
        localLog("-> loadFullScreenAdPopup");
        trackingLog("\n-----Inter: Call Load from cpp");
        sAdsModule.loadInterstitialAd();
    }

    public static int getBannerHeight(){
        return sAdsModule.getBannerHeight();
    }

    /**
     * Posts the work to the activity's UI thread, so it runs later and this method returns at
     * once.
     */
    public static void moreGamesClicked(){
        localLog("-> moreGamesClicked");
        AdsModule._activity.runOnUiThread(new Runnable() {
            public void run() {
                sAdsModule.cppCalledMoreGamesInter();
            }
        });
    }

    public static void updateIsPremium(boolean isPremium){

        sAdsModule.setIsPremium(isPremium);
    }



    /**
     * Unlike the other forwarders, this calls a static AdsModule method, so it does not read
     * sAdsModule.
     */
    public static boolean shouldShowNativeOnSessionStart(boolean displayShopPopUp) {
       return AdsModule.shouldShowNativeOnSessionStart(displayShopPopUp);
    }

    public static boolean shouldBanCpOnSessionStart() {
        return sAdsModule.shouldBanCpOnSessionStart();
    }

    public static void ShowNativeOnSessionStart() {
        sAdsModule.showNativeAdOnSessionStart();
    }

    public static void startAdmobMediationTestMenu() {

        // Register the device id hashed in both hex formats as a test device
        final String androidId = Settings.Secure.getString(AdsModule._activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Each helper hashes the id with MD5 and builds the hex string in its own way, and both
        // upper-cased results are registered below.
        final String deviceId = md5(androidId).toUpperCase();
        final String deviceId_rz = MD5(androidId).toUpperCase();

        MediationTestSuite.addTestDevice(deviceId);
        MediationTestSuite.addTestDevice(deviceId_rz);

        // Launches with the app id read from string resources.
        MediationTestSuite.launch(AdsModule._activity, AdsModule._activity.getString(R.string.admob_app_id));

    }

    /**
     * Turns each digest byte into two lowercase hex digits by masking with 0xFF and left-padding
     * with a zero; for example, byte 0x0A masks to 10, prints "a" and pads to "0a". It returns an
     * empty string if the MD5 algorithm is unavailable.
     */
    public final static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gets exactly two hex digits per byte by setting bit 8 and dropping the leading 1; for
     * example, 0x0A becomes 0x10A, prints "10a" and keeps "0a". It returns null when MD5 is
     * unavailable.
     */
    private static String MD5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(s.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    public static void setAdsModule(AdsModule adsModule) {
        AdsCppManager.sAdsModule = adsModule;
    }


    /**
     * Native methods bound through JNI; calling them before their native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void callBackAdFinished();
    public static native void callBackVideoFinished(String zone, boolean skipped);
    private static boolean AdmobMediationTestMenuActive = true;
}
