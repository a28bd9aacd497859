/*
 * Fetches Firebase Remote Config values and copies them into static fields that the rest of the
 * game reads through static getters. Constructing an instance runs the setup, which registers
 * in-code defaults and starts a fetch. When the fetch completes, successfully or not, it parses
 * the promotional dialog JSON and the out-of-moves video JSON, passes the config to the native ads
 * module, and sets a pre-interstitial flag and a start move number. Until that callback runs, the
 * getters return the field initialisers, which equal the registered defaults.
 */
package shooter.bubble.pop.kitty.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.nativeads.NativeAdsRemoteConfig;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;
import shooter.bubble.pop.kitty.tools.SharedPreferncesManager;

public class RemoteConfig {

    public static final String FIREBASE_PARAMETER_PROMOTIONAL_DIALO = "promotional_dialog";
    public static final String FIREBASE_KEY_OOM_FLOW = "out_of_moves_flow";
    public static final String FIREBASE_KEY_OOM_TIMER = "timer";
    public static final String FIREBASE_KEY_OOM_CAP = "cap";
    public static final String FIREBASE_KEY_OOM_COOL = "cool";
    /**
     * An "on" of 0 keeps the dialog hidden, and campaign -1 matches the field default.
     */
    public static final String FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG = "{\"on\":0,\"campaign_id\":-1}";
    public static final String FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED = "video_focused_oom_non_payers_abstract";
    /**
     * The "standard" flow leaves the video-focused flow off, because only the value
     * "video_focused" turns it on during parsing.
     */
    public static final String FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT = "{" +
            "\"" + FIREBASE_KEY_OOM_FLOW + "\":\"standard\"," +
            "\"" + FIREBASE_KEY_OOM_CAP + "\":3," +
            "\"" + FIREBASE_KEY_OOM_COOL + "\":0," +
            "\"" + FIREBASE_KEY_OOM_TIMER + "\":10" +
            "}";
    /**
     * These statics are written only by the parse methods and the fetch callback, and are read
     * through the static getters.
     */
    private static boolean sShowPromotionalDialog = false;
    private static int sPromotionalDialogCampaignId = -1;
    private static boolean sIsOOMvideoFocusedOn = false;
    private static int sOOMvideoFocusedTimer = 10;
    private static int sOOMvideoFocusedCap = 3;
    private static int sOOMvideoFocusedCool = 0;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static int RCStartPresentMove = 4;
    private static boolean TestGroupON = true;
    private static String popupArray = "2/4/";
    public static final String FIREBASE_VALUE_NON_US_PROMOTIONAL_DIALOG = "NotInUsa";
    private static boolean DEBUG_TOAST = false;

    /**
     * Every flag is 1, so _getTestPlacements appends all four placement names.
     */
    private static int back2back_daily_bonus = 1;
    private static int back2back_map = 1;
    private static int coin_bank = 1;
    private static int item_store = 1;

    public RemoteConfig() {
        RemoteConfigSetup();
    }

    public static int _getStartPresentMove() {
        return RCStartPresentMove;
    }

    public static boolean _getIsTestOn() {
        return TestGroupON;
    }

    public static String _getVideoPopupPlaces() {
        return popupArray;
    }


    /**
     * Registers the defaults before fetching, so getString returns them when nothing has been
     * fetched or activated yet.
     */
    public void RemoteConfigSetup() {
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        HashMap<String, Object> defaultParam = new HashMap<>();
        defaultParam.put("testparam", "4");
        defaultParam.put(FIREBASE_PARAMETER_PROMOTIONAL_DIALO, FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG);
        defaultParam.put(FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED, FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT);
        mFirebaseRemoteConfig.setDefaults(defaultParam);


        // A fetch made within this window of the last one returns cached values; zero forces a
        // network request when logging is enabled.
        long cacheExpiration = 3600; // 1 hour in seconds.
        if (Logger.isLoggingEnabled() || mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // The listener is bound to the activity, so it runs on the main thread and is removed once
        // that activity stops.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(BubbleShooterOriginal._activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values replace the active ones only on success; after a
                            // failure the parsers below read the last activated values or the
                            // defaults.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        activatePromotionalDialogConfig();
                        activateVideoFocusedOOM();
                        NativeAdsRemoteConfig.activate(mFirebaseRemoteConfig);
                        AdsModule.sShouldUsePreInterstitialLayer = mFirebaseRemoteConfig.getBoolean("pre_interstitial_layer_on");
                        try {
                            // The default "4" parses to 4, and any non-numeric value, such as "x",
                            // falls back to 4.
                            RCStartPresentMove = Integer.valueOf(mFirebaseRemoteConfig.getString("testparam"));
                        } catch (NumberFormatException e) {
                            RCStartPresentMove = 4;
                        }
                    }
                });
    }

    /**
     * For {"on":1,"campaign_id":7} this sets show to true and the campaign to 7. A missing key or
     * malformed JSON resets both fields to off and -1, even when "on" was already read.
     */
    private void parsePromotionalDialogConfig(String params) {
        try {
            JSONObject paramObj = new JSONObject(params);

            int on = paramObj.getInt("on");
            sShowPromotionalDialog = on == 1;
            sPromotionalDialogCampaignId = paramObj.getInt("campaign_id");
        } catch (JSONException e) {
            sShowPromotionalDialog = false;
            sPromotionalDialogCampaignId = -1;
            e.printStackTrace();
        }
    }

    private void activatePromotionalDialogConfig() {
        String promo = mFirebaseRemoteConfig.getString(FIREBASE_PARAMETER_PROMOTIONAL_DIALO);
        // An empty value or the non-US marker string is replaced by the default JSON, which turns
        // the dialog off.
        if (TextUtils.isEmpty(promo) || FIREBASE_VALUE_NON_US_PROMOTIONAL_DIALOG.contentEquals(promo))
            promo = FIREBASE_VALUE_DEFAULT_PROMOTIONAL_DIALOG;
        parsePromotionalDialogConfig(promo);
    }

    /**
     * All four conditions must hold. For campaign 7 the preference key is "campaign_id_7", so once
     * _setShownPromotionalDailod has stored true for that key, this returns false for that
     * campaign.
     */
    public static boolean _shouldShowPromotionalDialog(int campaignId) {
        String key = "campaign_id" + "_" + campaignId;
        boolean wasCampaignRead = SharedPreferncesManager.getBoolean(key);
        boolean videoOnAdReady = AdsModule.hasVideoAd();
        boolean isRightCampaignId = (sPromotionalDialogCampaignId == campaignId);

        return sShowPromotionalDialog
                && !wasCampaignRead
                && videoOnAdReady
                && isRightCampaignId;
    }


    /**
     * Uses the same key format as _shouldShowPromotionalDialog, then logs an analytics event with
     * no parameters.
     */
    public static void _setShownPromotionalDailod(int campaignId) {
        SharedPreferncesManager.setBoolean("campaign_id" + "_" + campaignId, true);
        FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).logEvent("Promotional_dailog_open", null);
    }


    private void activatePulledUpdates() {
        String pulled_string;

        try {
            RCStartPresentMove = Integer.valueOf(mFirebaseRemoteConfig.getString("_629_start_present_move"));
        } catch (NumberFormatException e) {
            RCStartPresentMove = 4;
        }

        //619 Ad Settings
        pulled_string = mFirebaseRemoteConfig.getString("experimentGroup619");
        long startTimestamp = mFirebaseRemoteConfig.getLong("_619_timestamp_start");
        long endTimestamp = mFirebaseRemoteConfig.getLong("_619_timestamp_end");

        long currTime = (new Date().getTime()) / 1000L;

        Log.d("ALOG: FIREBASE ", "currTime = " + currTime);

        if (currTime >= startTimestamp && currTime <= endTimestamp) {

            FirebaseAnalytics.getInstance(BubbleShooterOriginal._activity).setUserProperty("experimentGroup619", pulled_string);

            Log.d("ALOG: FIREBASE ", "pulled_string = " + pulled_string);

            if (pulled_string.equals("TestGroupA")) {
                TestGroupON = true;
            }


        }

    }


    private void activateVideoFocusedOOM() {
        String param = mFirebaseRemoteConfig.getString(FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED);
        Logger.logmsg("FireBaseRemoteConfig", "FireBase OOM video focused fetched successful, configuration is " + param);

        // Only an empty string is replaced here. Malformed JSON is handled by the parser's catch
        // block.
        if (TextUtils.isEmpty(param)) {
            param = FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT;
            Logger.logmsg("FireBaseRemoteConfig", "FireBase OOM video focused params receivied are empty, usign default config which is " + FIREBASE_PARAMETER_OOM_VIDEO_FOCUSED_DEFAULT);
        }

        parseVideoFocusedOOMConfig(param);
    }

    /**
     * For {"out_of_moves_flow":"video_focused","timer":15,"cap":5,"cool":30} this turns the flow
     * on with timer 15, cap 5 and cool 30. Any missing key or bad JSON resets all four fields to
     * the defaults, including fields already set before the failure.
     */
    private void parseVideoFocusedOOMConfig(String params) {
        try {
            JSONObject paramObj = new JSONObject(params);

            String flow = paramObj.getString(FIREBASE_KEY_OOM_FLOW);
            sIsOOMvideoFocusedOn = "video_focused".contentEquals(flow);
            sOOMvideoFocusedTimer = paramObj.getInt(FIREBASE_KEY_OOM_TIMER);
            sOOMvideoFocusedCap = paramObj.getInt(FIREBASE_KEY_OOM_CAP);
            sOOMvideoFocusedCool = paramObj.getInt(FIREBASE_KEY_OOM_COOL);
            Logger.logmsg("FireBaseRemoteConfig", "Parses json string successfully");
        } catch (JSONException e) {
            Logger.logmsg("FireBaseRemoteConfig", "Failed to parse json string using default values");
            sIsOOMvideoFocusedOn = false;
            sOOMvideoFocusedTimer = 10;
            sOOMvideoFocusedCap = 3;
            sOOMvideoFocusedCool = 0;
            e.printStackTrace();
        }
    }


    /**
     * These getters return the values from the most recent parse, or the initialisers if the fetch
     * callback has not run yet.
     */
    public static boolean _getIsVideoFocusedOOMon() {
        return sIsOOMvideoFocusedOn;
    }

    public static int _getRoboOutMovesTimer() {
        return sOOMvideoFocusedTimer;
    }

    public static int _getRoboOutMovesCap() {
        return sOOMvideoFocusedCap;
    }

    public static int _getInterAfterRVcooldown() {
        return sOOMvideoFocusedCool;
    }



    public static int _getRoboOutMovesMoveAmount() {
        return 0;
    }



    /**
     * Names are joined with no separator, so with all four flags at 1 the result is
     * "item_storecoin_bankback2back_mapback2back_daily_bonus". With every flag off it is the empty
     * string, which the log shows as "Empty".
     */
    public static String _getTestPlacements() {
        String placements = "";

        if (item_store == 1) {
            placements = placements.concat("item_store");

        }

        if (coin_bank == 1) {
            placements = placements.concat("coin_bank");
        }

        if (back2back_map == 1) {
            placements = placements.concat("back2back_map");
        }

        if (back2back_daily_bonus == 1) {
            placements = placements.concat("back2back_daily_bonus");
        }

        Log.d("Morgan", "Map Timer RV : " + (placements.equals("") ? "Empty" : placements));

        return placements;
    }


}
