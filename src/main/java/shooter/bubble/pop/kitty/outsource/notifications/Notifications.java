/*
 * Logs every extra of the launch intent as key = value, and logs nothing when the intent has no
 * extras; output appears only while Logger is enabled.
 */
package shooter.bubble.pop.kitty.outsource.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.nortarix.monetization.Logger;

public class Notifications {
    private static final String TAG = "Notifications";

    public static void InitNotificationData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Logger.logmsg(TAG, "Launch data " + key + " = " + extras.get(key));
            }
        }
    }
}
