/*
 * Starts banner, interstitial and rewarded-video setup on both AdMob and IronSource, and builds a
 * new ad object of each kind for a given mediator on request. Each mediator has one initializer,
 * created on first use and shared by all three ad types, each with its own listener. The listeners
 * share one counter of rewarded-video ready reports, and the second report makes AdsModule create
 * the rewarded video. The static fields hold a default mediator per ad type.
 */
package com.nortarix.monetization.ads.mediators;

import android.util.Log;

import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobBanner;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInitializer;
import com.nortarix.monetization.ads.mediators.AdMob.AdMobInterstitial;
import com.nortarix.monetization.ads.mediators.AdMob.AdMob_RewardedVideo;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInitializer;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

public class MediationSelector {

    /**
     * Public and mutable defaults per ad type; this class never reads them itself.
     */
    public static AdsModule.Mediators BannerMediator = AdsModule.Mediators.AdMob;
    public static AdsModule.Mediators InterstitialMediator = AdsModule.Mediators.AdMob;
    public static AdsModule.Mediators RewardedVideoMediator = AdsModule.Mediators.IronSource;
    private AdsModule mAdsModule;
    private AdMobInitializer adMobInitializer;
    private IronSourceInitializer ironSourceInitializer;
    private boolean alreadyInit_Banner = false;
    private boolean alreadyInit_Inter = false;
    private boolean alreadyInit_RV = false;

    public MediationSelector(AdsModule module) {
        mAdsModule = module;
    }

    /**
     * Shared by every listener that getInitilizerListener returns, so reports from both mediators
     * add to the same count.
     */
    private int mNumberOfRvMediatorsInitialized = 0;

    /**
     * For each ad type, AdMob is started before IronSource; the first call for each mediator
     * creates its initializer, and the later calls reuse it.
     */
    public void startInitialization() {
        initMediation(AdsModule.SelectorAdType.Banner, AdsModule.Mediators.AdMob);
        initMediation(AdsModule.SelectorAdType.Banner, AdsModule.Mediators.IronSource);
        initMediation(AdsModule.SelectorAdType.Interstitial, AdsModule.Mediators.AdMob);
        initMediation(AdsModule.SelectorAdType.Interstitial, AdsModule.Mediators.IronSource);
        initMediation(AdsModule.SelectorAdType.RewardedVideo, AdsModule.Mediators.AdMob);
        initMediation(AdsModule.SelectorAdType.RewardedVideo, AdsModule.Mediators.IronSource);
    }

    /**
     * An unknown mediator yields a null initializer, and the call then does nothing.
     */
    private void initMediation(AdsModule.SelectorAdType adType, AdsModule.Mediators mediator) {
        InitializerInterface initializer = getInitializer(mediator);


        if (initializer != null) {
            switch (adType) {
                case Banner:
                    initializer.initBanner();
                    break;
                case Interstitial:
                    initializer.initInterstitial();
                    break;
                case RewardedVideo:
                    initializer.initRewardedVideo();
                    break;
            }
        }


    }

    /**
     * Each call returns a new instance with no caching, and null for any mediator other than AdMob
     * or IronSource; the two getters below follow the same rule.
     */
    public BannerInterface getBanner(AdsModule.Mediators mediator) {
        switch (mediator) {
            case AdMob:
                return new AdMobBanner();
            case IronSource:
                return new IronSourceBanner();
            default:
                return null;
        }
    }

    public InterstitialInterface getInterstitial(AdsModule.Mediators mediator) {
        switch (mediator) {
            case AdMob:
                return new AdMobInterstitial();
            case IronSource:
                return new IronSourceInterstitial();
            default:
                return null;
        }
    }

    public RewardedVideoInterface getRewardedVideo(AdsModule.Mediators mediator) {
        switch (mediator) {

            case AdMob:
                return new AdMob_RewardedVideo();
            case IronSource:
                return new IronSource_RewardedVideo();
            default:
                return null;
        }
    }


    /**
     * Banner and interstitial reports are ignored; only rewarded-video reports have an effect.
     */
    private InitializerListenerInterface getInitilizerListener() {
        return new InitializerListenerInterface() {
            @Override
            public void bannerInitialized(String mediatorName) {

            }

            @Override
            public void interstitialInitialized(String mediatorName) {


            }

            @Override
            public void rewardedVideoInitialized(String mediatorName) {

                // The rewarded video is created once both mediators report ready
                mNumberOfRvMediatorsInitialized++;
                // The test is for exactly 2, so createRewardedVideo runs once, on the second
                // report from either mediator: AdMob reporting makes 1, IronSource makes 2 and
                // creates it, and any later report makes 3 with no new call.
                if (2 == mNumberOfRvMediatorsInitialized) {
                    mAdsModule.createRewardedVideo();

                }

            }
        };
    }

    /**
     * Only writes a log line; no mediator is notified here.
     */
    public void handleGDPR() {
        Log.i("_GDPR_", "GDPR OK PRESSED : MediationSelector");
    }

    /**
     * The listener is attached before the initializer is returned, so it is in place before any
     * init call made through it.
     */
    private InitializerInterface getInitializer(AdsModule.Mediators mediator) {
        if (AdsModule.Mediators.AdMob == mediator) {
            if (adMobInitializer == null) {
                adMobInitializer = new AdMobInitializer();
                adMobInitializer.setListener(getInitilizerListener());
            }
            return adMobInitializer;
        } else if (AdsModule.Mediators.IronSource == mediator) {
            if (ironSourceInitializer == null) {
                ironSourceInitializer = new IronSourceInitializer();
                ironSourceInitializer.setListener(getInitilizerListener());
            }
            return ironSourceInitializer;
        }

        return null;
    }
}
