/*
 * Lazily created singleton that starts the AppsFlyer SDK with a dev key from resources and logs an
 * interstitial-tap event. A conversion listener is attached only when
 * AppConfig.ENABLE_INSTALL_CONVERSION_DATA is set. initSdK should run before events are logged,
 * and the listener callbacks only write to Logger.
 */
package shooter.bubble.pop.kitty.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.nortarix.monetization.Logger;

import java.util.HashMap;
import java.util.Map;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;
import shooter.bubble.pop.kitty.utilities.AppConfig;

public class AppsFlyerAnalytics {
    private static final String TAG = "AppsFlyerAnalytics";
    private static AppsFlyerAnalytics sInstance;

    /**
     * The first call creates the instance and later calls return that same one.
     */
    public static AppsFlyerAnalytics getInstance() {
        if (sInstance == null) {
            sInstance = new AppsFlyerAnalytics();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        // Returns true in every case.
        return true;
    }

    public void initSdK(Application application) {
        // When the flag is off, null is passed, so no conversion or attribution callbacks reach
        // this class.
        AppsFlyerConversionListener listener = null;
        if (AppConfig.ENABLE_INSTALL_CONVERSION_DATA) {
            listener = new ConversionListener();
        }
        // init configures the key and listener, and start then begins tracking, so the two calls
        // keep this order.
        AppsFlyerLib.getInstance().init(application.getString(R.string.appsflyer_dev_key), listener, application);
        AppsFlyerLib.getInstance().start(application);
        Logger.logmsg(TAG, "AppsFlyer SDK started");
    }

    public static void trackEventAppsFlyerInterstialTap() {
        // Static, and uses BubbleShooterOriginal._activity as the context with an empty map of
        // event values.
        AppsFlyerLib.getInstance().logEvent(BubbleShooterOriginal._activity, "interstitial_tap", new HashMap<String, Object>());
        Logger.logmsg(TAG, "Logged event interstitial_tap");
    }

    /**
     * Each callback only logs, so its output appears only while Logger is enabled.
     */
    static class ConversionListener implements AppsFlyerConversionListener {

        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            Logger.logmsg(TAG, "Conversion data: " + conversionData);
        }

        public void onConversionDataFail(String error) {
            Logger.logmsg(TAG, "Conversion data failed: " + error);
        }

        public void onAppOpenAttribution(Map<String, String> attributionData) {
            Logger.logmsg(TAG, "App open attribution: " + attributionData);
        }

        public void onAttributionFailure(String error) {
            Logger.logmsg(TAG, "Attribution failed: " + error);
        }
    }
}
