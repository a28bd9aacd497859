/*
 * Stand-in for the game engine (libcocos2dcpp.so and the C++ game, not rebuilt here): Robolectric
 * shadows of the project's `native` methods, registered in robolectric.properties. What the game
 * receives is recorded in order, as "Class.method(arguments)"; what the game holds (level, max level,
 * coins) is answered from the fields below.
 */
package shooter.bubble.pop.kitty.engine;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.nativeads.NativeCodeBridge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;
import shooter.bubble.pop.kitty.outsource.InAppPurchases;

public class GameEngine {
    public static final List<String> received = new ArrayList<>();
    public static int level = 1;
    public static int maxLevel = 1;
    public static int coins = 0;

    static void receive(String call) {
        received.add(call);
    }

    @Implements(BubbleShooterOriginal.class)
    public static class ShadowBubbleShooterOriginal extends ShadowNativeActivity {
        @Implementation
        protected static void callBackInstalledAPK(String str) {
            receive("BubbleShooterOriginal.callBackInstalledAPK(" + str + ")");
        }

        @Implementation
        protected static void callBackReturnedDayEvent(int i) {
            receive("BubbleShooterOriginal.callBackReturnedDayEvent(" + i + ")");
        }
    }

    @Implements(AdsCppManager.class)
    public static class ShadowAdsCppManager {
        @Implementation
        protected static void callBackAdFinished() {
            receive("AdsCppManager.callBackAdFinished()");
        }

        @Implementation
        protected static void callBackVideoFinished(String zone, boolean skipped) {
            receive("AdsCppManager.callBackVideoFinished(" + zone + ", " + skipped + ")");
        }
    }

    @Implements(CrossPromotion.class)
    public static class ShadowCrossPromotion {
        @Implementation
        protected static void nativeOpened() {
            receive("CrossPromotion.nativeOpened()");
        }

        @Implementation
        protected static void callBackReturnedCPEvent(boolean clicked, String link) {
            receive("CrossPromotion.callBackReturnedCPEvent(" + clicked + ", " + link + ")");
        }
    }

    @Implements(NativeCodeBridge.class)
    public static class ShadowNativeCodeBridge {
        @Implementation
        protected static int getCurrentLevel() {
            return level;
        }

        @Implementation
        protected static int getMaxLevel() {
            return maxLevel;
        }

        @Implementation
        protected static int getCoinsBalance() {
            return coins;
        }
    }

    @Implements(InAppPurchases.class)
    public static class ShadowInAppPurchases {
        @Implementation
        protected static void callBackProductPrice(String productId, String price) {
            receive("InAppPurchases.callBackProductPrice(" + productId + ", " + price + ")");
        }
    }
}
