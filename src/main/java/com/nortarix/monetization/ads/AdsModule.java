/*
 * Coordinates banner, interstitial and rewarded-video ads for the game activity and reports each
 * result back through AdsCppManager callbacks and the bridge. The constructor first stores the
 * activity, content view and bridge in static fields that the mediator classes read. It then
 * starts mediation and creates the banner and interstitial picked by MediationSelector. The
 * rewarded video is only built later, by createRewardedVideo. An interstitial request tries a
 * native ad, then the regular ad, then a native fallback, and otherwise finishes at once. Waiting
 * flags keep a repeated callback from reaching the game twice, and premium status suppresses
 * banners and interstitials.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.carousel.CarouselActivity;
import com.nortarix.crosspromotion.carousel.CarouselAdsManger;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.nortarix.monetization.ads.mediators.MediationSelector;
import com.nortarix.monetization.nativeads.NativAdActivity;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.unity3d.ads.UnityAds;

/**
 * Registered as the listener of both the interstitial and the rewarded-video mediator, so their
 * events come back to the methods below.
 */
public class AdsModule implements InterstitialListenerInterface, RewardedVideoListenerInterfce {

    /**
     * Values of this enum are what the MediationSelector mediator fields hold, and
     * onAdFailedToLoad receives one to name the failing network.
     */
    public enum Mediators {AdMob, IronSource}

    public enum SelectorAdType {Banner, Interstitial, RewardedVideo}

    private static final String TAG = "AdsModule";
    /**
     * Each request code is sent both as an intent extra and to startActivityForResult.
     * onActivityResult matches it to pick the location whose native ad is reloaded.
     */
    public static final int REQUEST_CODE_NATIVE_INTERSTITIAL = 562;
    public static final int REQUEST_CODE_NATIVE_SESSION_START = 5466;

    /**
     * Static so that mediator classes such as AdMobBanner can reach the activity. Each new
     * AdsModule overwrites it.
     */
    public static Activity _activity;
    public static ViewGroup sActivityContentView;
    public static BridgeInterfaceHeader sBridge;
    public static NativeAdsMachine sNativeAdsMachine;
    /**
     * Checked by showBanner, loadInterstitialAd and showInterstitialAd. Nothing else here reads
     * it.
     */
    public static boolean sIsPremium;
    public static boolean sShouldUsePreInterstitialLayer = false;
    /**
     * Read by AdMobBanner to lift the banner popup 5 dp above the bottom edge.
     */
    public static boolean sBannerMarginsON = false;

    /**
     * Static so the static hasVideoAd and showVideoAd can reach it. It stays null until
     * createRewardedVideo runs.
     */
    private static RewardedVideoInterface sRewardedVideo;
    /**
     * Set just before a video is shown and cleared by the first videoFinished that follows.
     */
    private static boolean sIsWaitingForVideo;
    private final InterstitialPreLayer mInterstitialPreLayer;
    private final MediationSelector mMediationSelector;
    private final BannerInterface mBanner;
    private final InterstitialInterface mInterstitial;
    /**
     * True from a non-premium showInterstitialAd until callBackAdFinishedIfWaiting reports the
     * finish.
     */
    private boolean mIsWaitingForInterstitial;

    public AdsModule(Activity activity, ViewGroup contentView, BridgeInterfaceHeader bridge) {
        // The statics are assigned before anything else because the native ads machine, the
        // selector and the mediators' create methods read them (AdMobBanner.create reads
        // _activity).
        _activity = activity;
        sActivityContentView = contentView;
        sBridge = bridge;
        sNativeAdsMachine = new NativeAdsMachine(this);
        mInterstitialPreLayer = new InterstitialPreLayer();
        mMediationSelector = new MediationSelector(this);
        mMediationSelector.startInitialization();

        mBanner = mMediationSelector.getBanner(MediationSelector.BannerMediator);
        mBanner.create();
        mInterstitial = mMediationSelector.getInterstitial(MediationSelector.InterstitialMediator);
        // The listener is attached before create, so any callback raised while creating already
        // has a target.
        mInterstitial.setListener(this);
        mInterstitial.create();
    }

    /**
     * Every call replaces the previous rewarded-video object with a fresh one from the selector
     * and starts its load.
     */
    public void createRewardedVideo() {
        sRewardedVideo = mMediationSelector.getRewardedVideo(MediationSelector.RewardedVideoMediator);
        sRewardedVideo.setListener(this);
        sRewardedVideo.load();
    }

    public static boolean hasVideoAd() {
        return sRewardedVideo != null && sRewardedVideo.canShow();
    }

    /**
     * With no video ready, the game gets an immediate result with skipped set to true. The flag is
     * set before show so that the finish event counts.
     */
    public static void showVideoAd(String zone) {
        if (!hasVideoAd()) {
            AdsCppManager.callBackVideoFinished(zone, true);
            return;
        }
        sIsWaitingForVideo = true;
        sBridge.reportVideoStarted();
        sRewardedVideo.show(zone);
    }

    @Override
    public void videoFinished(String zone, boolean skiped) {
        Logger.logmsg(TAG, "videoFinished zone-%s skipped-%b", zone, skiped);
        // The game hears one result for each video it asked for.
        if (!sIsWaitingForVideo) {
            return;
        }
        // Clearing the flag before reporting means a second finish event for the same show returns
        // at the check above.
        sIsWaitingForVideo = false;
        sBridge.reportViudeoEnded();
        AdsCppManager.callBackVideoFinished(zone, skiped);
    }

    @Override
    public void videoAvailable(boolean available) {
        Logger.logmsg(TAG, "videoAvailable " + available);
    }

    /**
     * The premium check happens only here. refreshBanner and the other banner calls forward to the
     * mediator unconditionally.
     */
    public void showBanner() {
        if (!sIsPremium) {
            mBanner.show();
        }
    }

    public void removeBanner() {
        mBanner.remove();
    }

    public int getBannerHeight() {
        return mBanner.getHeight();
    }

    public void refreshBanner() {
        mBanner.refresh();
    }

    public boolean isBannerAdLoaded() {
        return mBanner.isLoaded();
    }

    public void loadInterstitialAd() {
        if (!sIsPremium) {
            mInterstitial.load();
        }
    }

    /**
     * The flag is set before choosing a path, so the finish can arrive later from onActivityResult
     * or callbackAndDismiss. The native check runs first with true, and again with false only as a
     * fallback after the regular ad. For example, no native ad and a loaded, unbanned regular ad
     * shows the pre-layer and then the interstitial.
     */
    public void showInterstitialAd() {
        if (sIsPremium) {
            AdsCppManager.callBackAdFinished();
            return;
        }
        mIsWaitingForInterstitial = true;
        if (sNativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.INTERSTITIAL, true)) {
            startNativAdActivity(REQUEST_CODE_NATIVE_INTERSTITIAL);
        } else if (mInterstitial.isLoaded() && !sNativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.INTERSTITIAL)) {
            mInterstitialPreLayer.showPreInterstitial(sActivityContentView);
            mInterstitial.show();
        } else if (sNativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.INTERSTITIAL, false)) {
            startNativAdActivity(REQUEST_CODE_NATIVE_INTERSTITIAL);
        } else {
            // Nothing can be shown, so the game is released at once and a load is started for the
            // next request.
            callBackAdFinishedIfWaiting();
            loadInterstitialAd();
        }
    }

    /**
     * Clearing before the callback keeps the game at one finish per request, even when several
     * paths call this.
     */
    private void callBackAdFinishedIfWaiting() {
        if (mIsWaitingForInterstitial) {
            mIsWaitingForInterstitial = false;
            AdsCppManager.callBackAdFinished();
        }
    }

    @Override
    public void callbackAndDismiss() {
        // The pre-layer is dismissed on every call, whether a request is waiting or not.
        mInterstitialPreLayer.dismissPreInterstitial();
        // A failed preload with nobody waiting only dismisses.
        if (mIsWaitingForInterstitial) {
            callBackAdFinishedIfWaiting();
            loadInterstitialAd();
        }
    }

    @Override
    public void adOpened() {
        // An impression goes both to Firebase analytics and to the bridge.
        FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.INTERSTITIAL, AdEvents.INTERSTITIAL_IMPRESSION);
        sBridge.reportEventInterstitialShown(null);
    }

    @Override
    public void adClicked() {
        FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.INTERSTITIAL, AdEvents.INTERSTITIAL_TAP);
        sBridge.reportEventInterstitialTap(null);
    }

    @Override
    public void onAdFailedToLoad(String reason, Mediators adMediator) {
        Logger.logmsg(TAG, "Interstitial of %s failed to load: %s", adMediator.name(), reason);
    }

    @Override
    public void msg(String message) {
        Logger.logmsg(TAG, message);
    }

    /**
     * Passes the decor view size and the request code to the native ad screen. Its result returns
     * through onActivityResult(int).
     */
    private void startNativAdActivity(int requestCode) {
        View decorView = _activity.getWindow().getDecorView();
        Intent intent = new Intent(_activity, NativAdActivity.class);
        intent.putExtra("screenHeight", decorView.getHeight());
        intent.putExtra("screenWidth", decorView.getWidth());
        intent.putExtra("requestCode", requestCode);
        _activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A closed native interstitial releases the waiting game and preloads the next native ad. A
     * session-start result only reloads and sends no game callback. Any other code is ignored.
     */
    public void onActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE_NATIVE_INTERSTITIAL) {
            callBackAdFinishedIfWaiting();
            sNativeAdsMachine.loadNativeAdForLocation(NativeAdLocation.INTERSTITIAL, null);
        } else if (requestCode == REQUEST_CODE_NATIVE_SESSION_START) {
            sNativeAdsMachine.loadNativeAdForLocation(NativeAdLocation.SESSION_START, null);
        }
    }

    /**
     * A pending shop pop-up wins: the machine is not consulted and the result is false.
     */
    public static boolean shouldShowNativeOnSessionStart(boolean displayShopPopUp) {
        return !displayShopPopUp
                && sNativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.SESSION_START, true);
    }

    public boolean shouldBanCpOnSessionStart() {
        return sNativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.SESSION_START);
    }

    /**
     * The activity is launched only if a session-start ad is already cached.
     */
    public void showNativeAdOnSessionStart() {
        if (getSessionStartNativeAd() != null) {
            startNativAdActivity(REQUEST_CODE_NATIVE_SESSION_START);
        }
    }

    /**
     * Prefers the app-install ad and falls back to the content ad. The result is null when neither
     * is cached.
     */
    public NativeAd getSessionStartNativeAd() {
        NativeAd ad = sNativeAdsMachine.getSessionStartAppInstall();
        return ad != null ? ad : sNativeAdsMachine.getSessionStartContentAd();
    }

    public NativeAd getIntersTitialNativeAd() {
        NativeAd ad = sNativeAdsMachine.getInterstitialAppInstall();
        return ad != null ? ad : sNativeAdsMachine.getInterstitialContentAd();
    }

    /**
     * Opens the carousel when the promotional list is valid and otherwise falls back to an
     * interstitial. Any exception is printed and reported to analytics instead of propagating to
     * the caller.
     */
    public void cppCalledMoreGamesInter() {
        try {
            if (CarouselAdsManger.isListOfPromotionalAdsValid(CrossPromotion.getAllAds())) {
                View decorView = _activity.getWindow().getDecorView();
                Intent intent = new Intent(_activity, CarouselActivity.class);
                intent.putExtra(CarouselActivity.SCREEN_WIDTH, decorView.getWidth());
                intent.putExtra(CarouselActivity.SCREEN_HEIGHT, decorView.getHeight());
                _activity.startActivity(intent);
            } else {
                showInterstitialAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FireBaseAnalytics.reportAdsExceptionCatch(FireBaseAnalytics.ADS_EXCEPTION_INTERSTITIAL_MORE_GAMES);
        }
    }

    /**
     * Turning premium on also removes the banner. Turning it off does not bring one back, so a
     * later showBanner is needed.
     */
    public void setIsPremium(boolean isPremium) {
        sIsPremium = isPremium;
        if (isPremium) {
            removeBanner();
        }
    }

    public static String getUnityAdsVersion() {
        return UnityAds.getVersion();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Lifecycle events are forwarded to the banner and the rewarded video.
     */
    public void onResume() {
        mBanner.onResume();
        sRewardedVideo.onResume();
    }

    public void onPause() {
        mBanner.onPause();
        sRewardedVideo.onPause();
    }

    /**
     * Releases the banner, the interstitial and the native ads machine.
     */
    public void onDestroy() {
        mBanner.destroy();
        mInterstitial.destroy();
        sNativeAdsMachine.onDestroy();
    }
}
