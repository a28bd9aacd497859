/*
 * Static access to booleans in one private preferences file. init must run before any get or set,
 * and it uses the application context so no activity is held. Absent keys read as false. apply
 * updates memory at once and writes to disk in the background.
 */
package shooter.bubble.pop.kitty.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferncesManager {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences("SharedPreferncesManager", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
