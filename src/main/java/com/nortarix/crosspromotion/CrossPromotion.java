/*
 * Reads a JSON array from an asset file into a list of PromotionalAd objects, and decodes each
 * entry's image from the assets as well. initCrossPromotion has to run first. It replaces the
 * static instance and fills its list, and getInstance and getAllAds read through that instance.
 * The two native methods have no Java body and are implemented in native code.
 */
package com.nortarix.crosspromotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CrossPromotion {

    /**
     * The path is relative to the APK's assets root, because it is opened through the activity's
     * AssetManager.
     */
    private static final String ADS_FILE = "cross_promotion/ads.json";
    /**
     * Each call to initCrossPromotion replaces this instance, so calling it twice builds a new
     * list and drops the old one.
     */
    private static CrossPromotion sInstance;

    private final Activity mActivity;
    /**
     * Filled only by loadAds. getAllAds hands out this same list, so changes a caller makes show
     * up for every other caller.
     */
    private final List<PromotionalAd> mAllAds = new ArrayList<>();

    private CrossPromotion(Activity activity) {
        mActivity = activity;
    }

    public static void initCrossPromotion(Activity activity) {
        sInstance = new CrossPromotion(activity);
        // The instance is assigned before loading, so getInstance already returns it while ads are
        // being read.
        sInstance.loadAds();
    }

    public static CrossPromotion getInstance() {
        return sInstance;
    }

    public static List<PromotionalAd> getAllAds() {
        return sInstance.mAllAds;
    }

    public void setJavaLoggingEnabled() {
        Logger.setLoggingEnabled(mActivity);
    }

    public Activity getCurrRunningActivity() {
        return mActivity;
    }

    private void loadAds() {
        try {
            // An IOException or malformed JSON ends the loop, but ads added before the failing
            // element stay in the list.
            JSONArray ads = new JSONArray(readAsset(ADS_FILE));
            for (int i = 0; i < ads.length(); i++) {
                JSONObject json = ads.getJSONObject(i);
                PromotionalAd ad = new PromotionalAd();
                // optString gives an empty string rather than null when a key is absent.
                ad.store_id = json.optString("store_id");
                ad.link = json.optString("link");
                // When the image cannot be opened or decoded, the ad is still added, with a null
                // ad_image.
                ad.ad_image = loadImage(json.optString("image"));
                mAllAds.add(ad);
                Logger.logMsg(mActivity, Logger.AD_LOADING, "CrossPromotion - loaded " + ad + (ad.ad_image == null ? " without image" : ""));
            }
        } catch (IOException | JSONException e) {
            Logger.logMsg(mActivity, Logger.AD_LOADING, "CrossPromotion - can't read " + ADS_FILE + ": " + e.getMessage());
        }
    }

    private Bitmap loadImage(String path) {
        try (InputStream in = mActivity.getAssets().open(path)) {
            // decodeStream returns null for data it cannot decode, and the stream is closed by
            // try-with-resources either way.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private String readAsset(String path) throws IOException {
        // Copies the asset in 4096-byte chunks until read returns -1, then decodes all the bytes
        // at once as UTF-8.
        try (InputStream in = mActivity.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }

    public static native void nativeOpened();

    public static native void callBackReturnedCPEvent(boolean clicked, String link);
}
