/*
 * Tests BubbleShooterOriginal under Robolectric through GameHost, which starts the activity,
 * drains the looper in settle and records each intent the app starts in GameHost.started. Calls
 * meant for the game are checked as strings in GameEngine.received, which each start clears. The
 * tests cover the lifecycle, billing, outbound links, install and return tracking, Play Games,
 * device info helpers, logging and app links. tearDown stops only a game that is still alive and
 * turns the static Logger flag off, so neither state carries into the next test.
 */
package shooter.bubble.pop.kitty.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.google.android.gms.games.Games;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsCppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.engine.GameEngine;
import shooter.bubble.pop.kitty.engine.GameHost;
import shooter.bubble.pop.kitty.outsource.InAppPurchases;
import shooter.bubble.pop.kitty.outsource.gamecenter.GooglePlayServices;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterOriginalTest {
    /**
     * The action expected on the intent that opens the Play Games leaderboards.
     */
    private static final String LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    @After
    public void tearDown() {
        // Skips stop when no game was ever started or when the test already destroyed it.
        if (GameHost.game != null && !GameHost.game.get().isDestroyed()) {
            GameHost.stop();
        }
        Logger.setJavaLogFlagEnable(false);
    }

    @Test
    public void startRunsTheLifecycleAndStopEndsIt() {
        // Clearing the field first makes assertNotNull prove that this start created the module,
        // not an earlier test.
        AdsCppManager.sAdsModule = null;
        BubbleShooterOriginal game = GameHost.start();
        assertTrue(app instanceof CarnivalApplication);
        // The stored content view must be the first child of android.R.id.content.
        assertSame(game.mActivityContentView, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(AdsCppManager.sAdsModule);
        assertSame(BubbleShooterOriginal.sAdsModule, AdsCppManager.sAdsModule);
        GameHost.stop();
        assertTrue(game.isDestroyed());
    }

    @Test
    public void billingHandsThePricesToTheGameAndIsUnboundAtStop() {
        BubbleShooterOriginal game = GameHost.start();
        List<String> prices = new ArrayList<>();
        // One expected price callback is built for each product id in the resource array, each at
        // $0.99. The !prices.isEmpty() check keeps an empty array from passing containsAll
        // vacuously.
        for (String id : app.getResources().getStringArray(R.array.in_app_product_ids)) {
            prices.add("InAppPurchases.callBackProductPrice(" + id + ", $0.99)");
        }
        assertTrue(GameEngine.received.containsAll(prices) && !prices.isEmpty());
        assertTrue(InAppPurchases.mHelper.isSetupDone());
        GameHost.stop();
        // stop must null the billing helper and unbind mServiceConn.
        assertNull(InAppPurchases.mHelper);
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(game.mServiceConn));
    }

    @Test
    public void linksOpenViewIntentsAndRateUsFallsBackToHttps() {
        GameHost.start();
        BubbleShooterOriginal.rateUsClicked();
        GameHost.settle();
        BubbleShooterOriginal.privacyAndPolicyClicked();
        GameHost.settle();
        BubbleShooterOriginal.termsAndConditionsClicked();
        GameHost.settle();
        String https = "https://play.google.com/store/apps/details?id=shooter.bubble.pop.kitty";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(https)), browser);
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. Only the https URL has a resolver, the browser added above, so the
        // second rate-us call ends on https and its failed market intent is never recorded.
        shadowOf(app).checkActivities(true);
        BubbleShooterOriginal.rateUsClicked();
        GameHost.settle();
        List<String> links = new ArrayList<>();
        // Every recorded intent must be ACTION_VIEW; their data strings, in start order, are
        // compared with the four expected links.
        for (Intent intent : GameHost.started) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            links.add(intent.getDataString());
        }
        assertEquals(Arrays.asList("market://details?id=shooter.bubble.pop.kitty", "http://www.studio.example/privacy-policy/",
                "https://www.studio.example/terms-and-conditions/", https), links);
    }

    @Test
    public void installsAndReturnedDaysReachTheGame() throws Exception {
        // The return event is two days old and the first install three days old (twoDaysAgo minus
        // one day), so the expected day count is 2.
        long twoDaysAgo = ShadowSystem.currentTimeMillis() - 2 * 86400000L;
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.firstInstallTime = twoDaysAgo - 86400000L;
        shadowOf(pm).installPackage(info);
        GameHost.start(new Intent(app, BubbleShooterOriginal.class).putExtra("lastUserReturnEvent", twoDaysAgo));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.game")));
        // Pausing and resuming must not send the returned-day event again, hence the count of
        // exactly 1.
        GameHost.game.pause().resume();
        GameHost.settle();
        assertEquals(1, Collections.frequency(GameEngine.received, "BubbleShooterOriginal.callBackReturnedDayEvent(2)"));
        assertTrue(GameEngine.received.contains("BubbleShooterOriginal.callBackInstalledAPK(com.other.game)"));
        GameHost.stop();
        // A fresh start with no extra sends no returned-day event but reports the added package
        // again. After that, the stored "installed apk" value is the empty string.
        GameHost.start();
        assertTrue(GameEngine.received.contains("BubbleShooterOriginal.callBackInstalledAPK(com.other.game)"));
        assertFalse(GameEngine.received.stream().anyMatch(call -> call.contains("ReturnedDayEvent")));
        assertEquals("", app.getSharedPreferences("Purchases_Log", 0).getString("installed apk", null));
    }

    @Test
    public void playGamesShowsTheLeaderboardOnceConnectedAndPaysQuests() {
        // A package named com.google.android.gms counts as Play services being present; without
        // it, the client is not connected (see the next test).
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(pm).installPackage(gms);
        BubbleShooterOriginal game = GameHost.start();
        assertTrue(game.mGoogleApiClient.isConnected());
        GooglePlayServices._showLeaderBoard();
        GameHost.settle();
        assertEquals(LEADERBOARDS, GameHost.started.get(0).getAction());
        // Even after a disconnect, the call still starts a second leaderboard intent, and
        // mShowLeaderBoard is false afterwards.
        game.mGoogleApiClient.disconnect();
        GooglePlayServices._showLeaderBoard();
        GameHost.settle();
        assertEquals(LEADERBOARDS, GameHost.started.get(1).getAction());
        assertFalse(game.mShowLeaderBoard);
        // The quest's reward bytes {"coins":25} raise the default-preferences "coins" value from 0
        // to 25.
        Games.Quests.completeQuest("q", "m", "{\"coins\":25}".getBytes());
        GameHost.settle();
        assertEquals(25, PreferenceManager.getDefaultSharedPreferences(app).getInt("coins", 0));
    }

    @Test
    public void withoutPlayServicesTheLeaderboardShowsTheErrorDialog() {
        BubbleShooterOriginal game = GameHost.start();
        GooglePlayServices._showLeaderBoard();
        GameHost.settle();
        assertFalse(game.mGoogleApiClient.isConnected());
        assertTrue(GameHost.started.isEmpty());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void infoForTheGame() throws Exception {
        GameHost.start();
        // On a fresh install the user is new and the update check is false.
        assertTrue(BubbleShooterOriginal.getIfNewUser());
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(1, 6, 2020));
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
        info.firstInstallTime = 1577836800000L;
        info.lastUpdateTime = 1609459200000L;
        // With these install and update times, the user is no longer new; the update check passes
        // for (1, 6, 2020) and fails for (1, 6, 2019).
        shadowOf(pm).installPackage(info);
        assertFalse(BubbleShooterOriginal.getIfNewUser());
        assertTrue(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(1, 6, 2020));
        assertFalse(BubbleShooterOriginal.getIfFromUpdateWithDateLimit(1, 6, 2019));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        // The SIM country "fr" comes back upper-cased.
        assertEquals("FR", BubbleShooterOriginal.getUserCountry());
        assertFalse(BubbleShooterOriginal.isTablet());
        assertTrue(BubbleShooterOriginal.HasInternetConnection());
        // A null active network makes HasInternetConnection false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(BubbleShooterOriginal.HasInternetConnection());
        String version = BubbleShooterOriginal.getVersionInfo();
        // Passing version as the message prints the whole text when either line is missing.
        assertTrue(version, version.contains("Version code : 1\n") && version.contains("Version name : 1.0\n"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void isTabletOnAnXlargeScreen() {
        GameHost.start();
        assertTrue(BubbleShooterOriginal.isTablet());
    }

    @Test
    public void qaLoggingHoldsAtTheNextStart() {
        GameHost.start();
        // Enabling logging through the game, turning Logger off directly and then rerunning the
        // application's onCreate turns it on again, so the setting holds into the next start.
        BubbleShooterOriginal.setJavaLogFlagEnable(true);
        assertTrue(Logger.isLoggingEnabled());
        Logger.setJavaLogFlagEnable(false);
        ((CarnivalApplication) app).onCreate();
        assertTrue(Logger.isLoggingEnabled());
    }

    @Test
    public void appLinkTargetUrlIsKept() {
        // The target_url in the al_applink_data bundle ends up parsed into the static target
        // field.
        Bundle appLink = new Bundle();
        appLink.putString("target_url", "https://studio.example/level/7");
        GameHost.start(new Intent(app, BubbleShooterOriginal.class).putExtra("al_applink_data", appLink));
        assertEquals(Uri.parse("https://studio.example/level/7"), BubbleShooterOriginal.target);
    }
}
