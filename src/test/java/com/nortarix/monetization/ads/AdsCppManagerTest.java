/*
 * Robolectric tests of the ads flow as the game drives it through AdsCppManager and AdsModule.
 * They cover banner placement and impression events, and interstitials that must finish exactly
 * once, both offline and online. Further tests cover the pre-interstitial layer, rewarded videos
 * finishing once per show, premium mode, and two AdMob utility calls. tearDown restores the
 * premium flag, remote config, mediators, viewer-skip switches and game values after each test.
 * This matters because AdsModule and MediationSelector keep state in static fields that outlive a
 * single test.
 */
package com.nortarix.monetization.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;
import com.nortarix.monetization.ads.mediators.MediationSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shooter.bubble.pop.kitty.engine.GameEngine;
import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class AdsCppManagerTest {
    /**
     * The entry GameEngine.received records when the game is released from an interstitial.
     */
    private static final String AD_FINISHED = "AdsCppManager.callBackAdFinished()";

    @After
    public void tearDown() {
        AdsCppManager.updateIsPremium(false);
        GameHost.stop();
        FirebaseRemoteConfig.setServerValue("pre_interstitial_layer_on", null);
        AdsModule.sShouldUsePreInterstitialLayer = false;
        MediationSelector.BannerMediator = AdsModule.Mediators.AdMob;
        MediationSelector.InterstitialMediator = AdsModule.Mediators.AdMob;
        MediationSelector.RewardedVideoMediator = AdsModule.Mediators.IronSource;
        IronSource.setViewerSkips(false);
        RewardedVideoAd.setViewerSkips(false);
        GameEngine.level = 1;
        GameEngine.maxLevel = 1;
        GameEngine.coins = 0;
    }

    private static ConnectivityManager network() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    /**
     * The latest popup the application created, which is the banner popup or the pre-layer.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Asserts that the popup is showing and placed at the decor height minus the banner height,
     * for example 50 px above the bottom, with margins off. It returns the banner view inside the
     * popup.
     */
    private static View bannerView() {
        assertTrue(popup().isShowing());
        View window = popup().getContentView().getRootView();
        assertEquals(GameHost.game.get().getWindow().getDecorView().getHeight() - AdsCppManager.getBannerHeight(),
                ((WindowManager.LayoutParams) window.getLayoutParams()).y);
        return ((ViewGroup) popup().getContentView()).getChildAt(0);
    }

    /**
     * Counts the logged Firebase events that have the given name.
     */
    private static long logged(String event) {
        return FirebaseAnalytics.getLoggedEvents().stream().filter(e -> e.first.equals(event)).count();
    }

    @Test
    public void admobBannerShowsReportsImpressionAndIsRemoved() {
        GameEngine.level = 7;
        GameEngine.maxLevel = 9;
        GameEngine.coins = 120;
        GameHost.start();
        FirebaseAnalytics.getLoggedEvents().clear();
        AdsCppManager.showAdPopup();
        GameHost.settle();
        assertTrue(bannerView() instanceof AdView);
        assertEquals(50, AdsCppManager.getBannerHeight());
        Pair<String, Bundle> event = FirebaseAnalytics.getLoggedEvents().get(0);
        assertEquals("banner_impression", event.first);
        assertEquals(1, logged("banner_impression"));
        assertEquals(Arrays.asList(7, 9, 120), Arrays.asList(event.second.getInt("i_level"),
                event.second.getInt("i_max_level"), event.second.getInt("i_balance")));
        AdsCppManager.removeAds();
        GameHost.settle();
        assertFalse(popup().isShowing());
    }

    @Test
    public void ironSourceBannerShowsInThePopup() {
        MediationSelector.BannerMediator = AdsModule.Mediators.IronSource;
        GameHost.start();
        AdsCppManager.showAdPopup();
        GameHost.settle();
        assertTrue(bannerView() instanceof IronSourceBannerLayout);
    }

    /**
     * Pass 1 runs offline: nothing loads, so the show finishes at once with no impression. The
     * network is then restored. Pass 2 loads and shows a real ad, giving 2 finishes and 1
     * impression in total.
     */
    private void interstitialFinishesOnceOfflineThenOnline() {
        GameHost.start();
        FirebaseAnalytics.getLoggedEvents().clear();
        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        for (int shows = 1; shows <= 2; shows++) {
            AdsCppManager.loadFullScreenAdPopup();
            GameHost.settle();
            AdsCppManager.showFullScreenAdPopup();
            GameHost.settle();
            assertEquals(shows, Collections.frequency(GameEngine.received, AD_FINISHED));
            assertEquals(shows - 1, logged("interstitial_impression"));
            shadowOf(network()).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void admobInterstitialFinishesOnce() {
        interstitialFinishesOnceOfflineThenOnline();
    }

    @Test
    public void ironSourceInterstitialFinishesOnce() {
        MediationSelector.InterstitialMediator = AdsModule.Mediators.IronSource;
        interstitialFinishesOnceOfflineThenOnline();
    }

    @Test
    public void preLayerCoversTheInterstitialWhenTheRemoteConfigSwitchIsOn() {
        FirebaseRemoteConfig.setServerValue("pre_interstitial_layer_on", "true");
        GameHost.start();
        AdsCppManager.loadFullScreenAdPopup();
        GameHost.settle();
        AdsCppManager.showFullScreenAdPopup();
        PopupWindow preLayer = popup();
        assertTrue(preLayer.isShowing());
        GameHost.settle();
        assertFalse(preLayer.isShowing());
        assertEquals(1, Collections.frequency(GameEngine.received, AD_FINISHED));
    }

    /**
     * The first show is watched and reported as false. After viewerSkips runs, the second show is
     * skipped and reported as true. A video must be available again before the second show.
     */
    private void videoFinishesOnceWatchedThenSkipped(Runnable viewerSkips) {
        GameHost.start();
        assertTrue(AdsModule.hasVideoAd());
        AdsModule.showVideoAd("zone");
        GameHost.settle();
        viewerSkips.run();
        assertTrue(AdsModule.hasVideoAd());
        AdsModule.showVideoAd("zone");
        GameHost.settle();
        assertEquals(Arrays.asList("AdsCppManager.callBackVideoFinished(zone, false)",
                "AdsCppManager.callBackVideoFinished(zone, true)"), GameEngine.received.stream()
                .filter(s -> s.contains("VideoFinished")).collect(Collectors.toList()));
    }

    @Test
    public void ironSourceVideoFinishesOnce() {
        videoFinishesOnceWatchedThenSkipped(() -> IronSource.setViewerSkips(true));
    }

    @Test
    public void admobVideoFinishesOnce() {
        MediationSelector.RewardedVideoMediator = AdsModule.Mediators.AdMob;
        videoFinishesOnceWatchedThenSkipped(() -> RewardedVideoAd.setViewerSkips(true));
    }

    @Test
    public void mediatorsReportAWatchedVideoOnceAndAFailedShowAsSkipped() {
        GameHost.start();
        List<String> finished = new ArrayList<>();
        RewardedVideoListenerInterfce listener = new RewardedVideoListenerInterfce() {
            @Override
            public void videoFinished(String zone, boolean skiped) {
                finished.add(zone + " " + skiped);
            }

            @Override
            public void videoAvailable(boolean available) {
            }
        };
        RewardedVideoInterface ironSource = new IronSource_RewardedVideo();
        for (RewardedVideoInterface video : Arrays.asList(new AdMob_RewardedVideo(), ironSource)) {
            video.setListener(listener);
            video.load();
            GameHost.settle();
            video.show("zone");
            GameHost.settle();
        }
        shadowOf(network()).setActiveNetworkInfo(null);
        ironSource.load();
        GameHost.settle();
        ironSource.show("offline");
        GameHost.settle();
        assertEquals(Arrays.asList("zone false", "zone false", "offline true"), finished);
    }

    @Test
    public void offlineVideoIsSkippedAtOnce() {
        shadowOf(network()).setActiveNetworkInfo(null);
        GameHost.start();
        assertFalse(AdsModule.hasVideoAd());
        AdsModule.showVideoAd("zone");
        assertEquals("AdsCppManager.callBackVideoFinished(zone, true)",
                GameEngine.received.get(GameEngine.received.size() - 1));
    }

    @Test
    public void premiumShowsNoAds() {
        GameHost.start();
        AdsCppManager.showAdPopup();
        GameHost.settle();
        PopupWindow banner = popup();
        AdsCppManager.updateIsPremium(true);
        GameHost.settle();
        assertFalse(banner.isShowing());
        AdsCppManager.showAdPopup();
        AdsCppManager.loadFullScreenAdPopup();
        GameHost.settle();
        assertFalse(banner.isShowing());
        AdsCppManager.showFullScreenAdPopup();
        assertEquals(1, Collections.frequency(GameEngine.received, AD_FINISHED));
        GameHost.settle();
        assertEquals(1, Collections.frequency(GameEngine.received, AD_FINISHED));
    }

    @Test
    public void muteSetsTheAdsVolume() {
        GameHost.start();
        AdsCppManager.setMobileAdsMute(true);
        assertEquals(0f, MobileAds.getAppVolume(), 0f);
        AdsCppManager.setMobileAdsMute(false);
        assertEquals(1f, MobileAds.getAppVolume(), 0f);
    }

    @Test
    public void mediationTestMenuRegistersTheDevice() {
        GameHost.start();
        AdsCppManager.startAdmobMediationTestMenu();
        String androidId = Settings.Secure.getString(GameHost.game.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        assertTrue(MediationTestSuite.getTestDevices().contains(AdsCppManager.md5(androidId).toUpperCase()));
        assertEquals(GameHost.game.get().getString(R.string.admob_app_id), MediationTestSuite.getLaunchedAppId());
    }
}
