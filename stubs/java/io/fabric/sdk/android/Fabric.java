/* Stand-in for Fabric (io.fabric.sdk.android): starts once with the kits given and logs them. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Kit kit : kits) {
                Log.i(TAG, "initialized " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
            }
        }
        return singleton;
    }
}
