/*
 * Obtains the FirebaseAnalytics instance in initSdK and stores it; no method of this class uses it
 * afterwards, and isEnabled is always true.
 */
package shooter.bubble.pop.kitty.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.monetization.Logger;

public class FireBaseAnalytics {
    private static final String TAG = "FireBaseAnalytics";
    private FirebaseAnalytics mFirebaseAnalytics;

    public boolean isEnabled() {
        return true;
    }

    public void initSdK(Activity activity) {
        // getInstance returns the app-wide shared instance, so repeated calls give the same
        // object.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Logger.logmsg(TAG, "Firebase analytics initialized");
    }
}
