/*
 * For each cross-promotion ad, checks whether an app with the ad's store_id as package name is
 * installed. For each installed one it logs a "cp_app_installed" Firebase event carrying that
 * store_id. CrossPromotion must be initialized first, because the ad list is read through it.
 */
package shooter.bubble.pop.kitty.analytics;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.monetization.Logger;

public class IdentifyAppsEvent {
    private static final String TAG = "IdentifyAppsEvent";

    public static void CheckInstalledApps(Activity activity) {
        for (PromotionalAd ad : CrossPromotion.getAllAds()) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that skips straight to the next ad.
                activity.getPackageManager().getPackageInfo(ad.store_id, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            // One event is logged per installed entry, so duplicate store_ids in the list log
            // duplicate events.
            Bundle bundle = new Bundle();
            bundle.putString("store_id", ad.store_id);
            FirebaseAnalytics.getInstance(activity).logEvent("cp_app_installed", bundle);
            Logger.logmsg(TAG, ad.store_id + " is installed");
        }
    }
}
