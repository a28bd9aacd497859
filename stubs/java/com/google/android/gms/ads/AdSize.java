/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): banner sizes, in pixels
   from the display metrics. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts banner sizes from dp to pixels; this stub defines only BANNER and SMART_BANNER, while
 * the real SDK has further sizes.
 */
public final class AdSize {
    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (widthDp == FULL_WIDTH) {
            return metrics.widthPixels;
        }
        return (int) (widthDp * metrics.density + 0.5f);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = heightDp;
        if (height == AUTO_HEIGHT) {
            float screenHeightDp = metrics.heightPixels / metrics.density;
            height = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
        }
        return (int) (height * metrics.density + 0.5f);
    }
}
