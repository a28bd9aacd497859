/*
 * Tests the native-ad paths of AdsCppManager under Robolectric. Each test switches on a set of
 * remote-config flags, starts the game through GameHost, makes one ad call, and runs
 * GameHost.settle so the main looper drains and started activities are built. The session-start
 * and interstitial ads are checked through the activity launched for them, by its request code and
 * views. The banner is checked through the content of the latest PopupWindow. tearDown stops the
 * game and writes null to every key in KEYS.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.monetization.R;
import com.nortarix.monetization.nativeads.NativAdActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shooter.bubble.pop.kitty.engine.GameEngine;
import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * These are all the flags any test here switches on, and tearDown clears only these, so a flag
     * newly used by a test must be added here.
     */
    private static final String[] KEYS = {"native_session_start_on", "native_session_start_priority",
            "native_session_start_ban_regular", "native_interstitial_on", "native_interstitial_priority",
            "native_banner_on", "native_banner_priority"};

    /**
     * Sets each named flag to the string "true" before the game starts; any flag not named stays
     * as the last tearDown left it.
     */
    private static void start(String... keys) {
        for (String key : keys) {
            FirebaseRemoteConfig.setServerValue(key, "true");
        }
        GameHost.start();
    }

    @After
    public void tearDown() {
        GameHost.stop();
        for (String key : KEYS) {
            FirebaseRemoteConfig.setServerValue(key, null);
        }
    }

    /**
     * The newest started intent must target NativAdActivity and carry the given requestCode extra.
     * A missing extra reads as 0, so it fails any non-zero code. The newest launched controller is
     * returned because settle appends to started and launched in the same order.
     */
    private static Activity nativeActivity(int requestCode) {
        Intent intent = GameHost.started.get(GameHost.started.size() - 1);
        assertEquals(NativAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(requestCode, intent.getIntExtra("requestCode", 0));
        return GameHost.launched.get(GameHost.launched.size() - 1).get();
    }

    @Test
    public void sessionStartShowsTheLoadedNativeAd() {
        // With all three session-start flags on, the check passes for false and fails for true,
        // and the ban check is true.
        start("native_session_start_on", "native_session_start_priority", "native_session_start_ban_regular");
        assertTrue(AdsCppManager.shouldShowNativeOnSessionStart(false));
        assertFalse(AdsCppManager.shouldShowNativeOnSessionStart(true));
        assertTrue(AdsCppManager.shouldBanCpOnSessionStart());
        AdsCppManager.ShowNativeOnSessionStart();
        // Without settle the started list stays empty and nativeActivity throws
        // IndexOutOfBoundsException on get(-1).
        GameHost.settle();
        // The headline shown must be the same text as the ad the module holds for session start.
        TextView headline = nativeActivity(5466).findViewById(R.id.appinstall_headline);
        NativeAppInstallAd ad = (NativeAppInstallAd) AdsCppManager.sAdsModule.getSessionStartNativeAd();
        assertEquals(ad.getHeadline().toString(), headline.getText().toString());
    }

    @Test
    public void nativeInterstitialFinishesOnceWhenClosed() {
        // With the session-start flags unset, both session-start checks are false.
        start("native_interstitial_on", "native_interstitial_priority");
        assertFalse(AdsCppManager.shouldShowNativeOnSessionStart(false));
        assertFalse(AdsCppManager.shouldBanCpOnSessionStart());
        // The ad is loaded and the looper drained before showFullScreenAdPopup, so the show call
        // finds the load already processed.
        AdsCppManager.loadFullScreenAdPopup();
        GameHost.settle();
        AdsCppManager.showFullScreenAdPopup();
        GameHost.settle();
        Activity activity = nativeActivity(562);
        // The finish callback must not reach the game while the ad is still on screen.
        assertFalse(GameEngine.received.contains("AdsCppManager.callBackAdFinished()"));
        // After the click, settle sees the activity finishing, ends it and drops it from launched.
        // Counting with Collections.frequency rather than contains fails if the callback is sent
        // more than once.
        activity.findViewById(R.id.close).performClick();
        GameHost.settle();
        assertTrue(GameHost.launched.isEmpty());
        assertEquals(1, Collections.frequency(GameEngine.received, "AdsCppManager.callBackAdFinished()"));
    }

    @Test
    public void nativeBannerReplacesTheAdView() {
        start("native_banner_on", "native_banner_priority");
        // Events logged during start are cleared, so only events from showAdPopup onward are
        // checked.
        FirebaseAnalytics.getLoggedEvents().clear();
        AdsCppManager.showAdPopup();
        GameHost.settle();
        // The popup is taken from Robolectric's record of the latest PopupWindow, not from a
        // reference held by the ads code.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup root = (ViewGroup) popup.getContentView();
        // Exactly one child, a NativeAppInstallAdView, means the native view takes the banner's
        // place rather than sitting beside it.
        assertEquals(1, root.getChildCount());
        assertTrue(root.getChildAt(0) instanceof NativeAppInstallAdView);
        // Each logged entry's first field is the event name; none may be banner_impression for a
        // native banner.
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().noneMatch(e -> e.first.equals("banner_impression")));
    }
}
