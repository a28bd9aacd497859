/*
 * Wraps Android API-level checks and resource lookups, so callers can set a view's background from
 * a drawable resource or read a color the same way on any API level.
 */
package shooter.bubble.pop.kitty.utilities;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class CompatUtils {

    public static class Api{
        
        public static int getApiLevel(){
            return Build.VERSION.SDK_INT;
        }
    }

    public static class Graphics {

        /**
         * The drawable is resolved through ContextCompat on both branches; only the setter differs
         * by API level.
         */
        public static void setBackGround(Context context, View view, int drawableResId) {
            // setBackground is only available from API 16 on
            if (Api.getApiLevel() < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableResId));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, drawableResId));
            }
        }

        /**
         * Delegates to ContextCompat, which picks the suitable color lookup for the running API
         * level.
         */
        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }
}
