/*
 * Keeps at most one loaded native ad per placement (banner, session start, interstitial), as
 * either the app-install or the content kind, and loads them through the AdMob AdLoader. Each load
 * callback stores the new ad and nulls the other kind for that placement. Remote-config flags and
 * the premium switch decide whether a placement should show its native ad. The banner ad is
 * rendered into a caller's container, and a shared Handler then runs a one-minute refresh cycle
 * that reloads the ad, compares it with the one last shown, and may put the native banner into a
 * ten-minute cooling period. onDestroy destroys the held ads and cancels pending refresh ticks.
 */
package com.nortarix.monetization.nativeads;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.AdsUnitProvider;
import com.nortarix.monetization.ads.FireBaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Per-instance state, except the refresher Handler, which is static and so shared by every
 * instance; it stays bound to whichever instance first created it after the last onDestroy.
 */
public class NativeAdsMachine {

    private final AdsModule mAdsModule;
    /**
     * Created lazily by getBannerRefresher and set back to null by onDestroy.
     */
    private static BannerRefresher sBannerRefresher;
    /**
     * Only written through setIsNativeBannerShowing and read through its getter; nothing else in
     * this class consults it.
     */
    private boolean mIsNativeBannerShowing = false;
    /**
     * One pair of fields per placement; a successful load sets one field of the pair and nulls its
     * partner, so hasAdForPlacementAndType sees only the latest kind.
     */
    private NativeAppInstallAd mSessionStartAppInstall;
    private NativeContentAd mSessionStartContentAd;
    private NativeAppInstallAd mInterstitialAppInstall;
    private NativeContentAd mInterstitialContentAd;
    private NativeAppInstallAd mBannerAppInstall;
    private NativeContentAd mBannerContentAd;
    /**
     * Set when a refresh tick finds the reloaded banner matches the one shown while a regular
     * banner is loaded; while set, shouldShowNativeAdOnLocation returns false for BANNER. The next
     * tick clears it unless the same conditions hold again.
     */
    private boolean mIsNativeBannerInCooling;
    /**
     * Written by displayNativeAdViewForBanner, which sets exactly one of these two and nulls the
     * other, so sameNativeBannerAd can compare the ad last shown with the one just loaded.
     */
    private NativeAppInstallAd mBannerAppInstallLastUsed;
    private NativeContentAd mBannerContentAdLastUsed;

    public NativeAdsMachine(AdsModule adsModule) {
        mAdsModule = adsModule;
    }

    public boolean isIsNativeBannerShowing() {
        return mIsNativeBannerShowing;
    }

    public void setIsNativeBannerShowing(boolean isNativeBannerShowing) {
        mIsNativeBannerShowing = isNativeBannerShowing;
        Logger.logmsg("AdMobAds", "setIsNativeBannerShowing to " + mIsNativeBannerShowing);
    }

    /**
     * The premium flag wins over everything. Otherwise a native ad must be switched on for the
     * location and one of its two ad kinds must be loaded. When checkForOtherTypeNativeAd is true,
     * the remote priority flag is also required. Example: a banner with a content ad loaded,
     * native switched on and priority off returns false when the check is requested and true when
     * it is not, unless cooling.
     */
    public boolean shouldShowNativeAdOnLocation(NativeAdLocation location, boolean checkForOtherTypeNativeAd) {
        if (AdsModule.sIsPremium) return false;

        boolean hasAppInstall = hasAdForPlacementAndType(location, NativeAdType.APP_INSTALL);
        boolean hasContentAd = hasAdForPlacementAndType(location, NativeAdType.CONTENT_AD);
        boolean nativeAdIsOnForLocation = nativeAdIsOnForLocation(location);
        boolean hasPriority = nativeAdHasPriorityForLocation(location);

        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                "Should show native ad for location %s, hasAnyNatove ad-%b, isNativeOn-%b, hasPriority-%b",
                location.name(), hasAppInstall || hasContentAd, nativeAdIsOnForLocation, hasPriority));

        // Only the banner placement has a cooling state, so only this branch adds the cooling
        // test.
        if (location == NativeAdLocation.BANNER) {
            if (checkForOtherTypeNativeAd) {
                return nativeAdIsOnForLocation && (hasAppInstall || hasContentAd) && hasPriority && !mIsNativeBannerInCooling;
            } else {
                return nativeAdIsOnForLocation && (hasAppInstall || hasContentAd) && !mIsNativeBannerInCooling;
            }
        }

        if (checkForOtherTypeNativeAd) {
            return nativeAdIsOnForLocation && (hasAppInstall || hasContentAd) && hasPriority;
        } else {
            return nativeAdIsOnForLocation && (hasAppInstall || hasContentAd);
        }
    }

    /**
     * Delegates to remote config per location; any location outside the three listed gets false.
     */
    public boolean shuoldBanRegularAdType(NativeAdLocation location) {
        switch (location) {
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.shouldBanRegularInterstitialAd();
            case BANNER:
                return NativeAdsRemoteConfig.shouldBanRegularBannerAd();
            case SESSION_START:
                return NativeAdsRemoteConfig.shouldBanRegularSessionStartAd();
        }
        return false;
    }

    /**
     * Locations without a case fall through to false, so they never claim priority.
     */
    private boolean nativeAdHasPriorityForLocation(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isIsNativeBannerHasPriority();
            case SESSION_START:
                return NativeAdsRemoteConfig.isIsNativeSessionStartHasPriority();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialHasPriority();
        }
        return false;
    }

    /**
     * Locations without a case fall through to false, so native ads are treated as off for them.
     */
    private boolean nativeAdIsOnForLocation(NativeAdLocation location) {
        switch (location) {
            case BANNER:
                return NativeAdsRemoteConfig.isNativeBannerOn();
            case SESSION_START:
                return NativeAdsRemoteConfig.isNativeSessionStartOn();
            case INTERSTITIAL:
                return NativeAdsRemoteConfig.isIsNativeInterstitialOn();
        }
        return false;
    }

    private NativeAppInstallAd getBannerAppInstall() {
        return mBannerAppInstall;
    }

    private NativeContentAd getBannerContentAd() {
        return mBannerContentAd;
    }

    public NativeAppInstallAd getInterstitialAppInstall() {
        return mInterstitialAppInstall;
    }

    public NativeContentAd getInterstitialContentAd() {
        return mInterstitialContentAd;
    }

    public NativeAppInstallAd getSessionStartAppInstall() {
        return mSessionStartAppInstall;
    }

    public NativeContentAd getSessionStartContentAd() {
        return mSessionStartContentAd;
    }


    /**
     * Checks only that the stored ad object is non-null; an unknown type or location returns
     * false.
     */
    public boolean hasAdForPlacementAndType(NativeAdLocation location, NativeAdType type) {
        if (NativeAdType.APP_INSTALL == type) {
            switch (location) {
                case BANNER:
                    return getBannerAppInstall() != null;
                case SESSION_START:
                    return getSessionStartAppInstall() != null;
                case INTERSTITIAL:
                    return getInterstitialAppInstall() != null;
                default:
                    return false;
            }
        } else if (NativeAdType.CONTENT_AD == type) {
            switch (location) {
                case BANNER:
                    return getBannerContentAd() != null;
                case SESSION_START:
                    return getSessionStartContentAd() != null;
                case INTERSTITIAL:
                    return getInterstitialContentAd() != null;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Destroys the current ads and the last-used banner ads. The fields keep their references
     * afterwards.
     */
    public void onDestroy() {
        if (mBannerAppInstall != null) {
            mBannerAppInstall.destroy();
        }

        if (mBannerContentAd != null) {
            mBannerContentAd.destroy();
        }

        if (mInterstitialAppInstall != null) {
            mInterstitialAppInstall.destroy();
        }

        if (mInterstitialContentAd != null) {
            mInterstitialContentAd.destroy();
        }

        if (mSessionStartAppInstall != null) {
            mSessionStartAppInstall.destroy();
        }

        if (mSessionStartContentAd != null) {
            mSessionStartContentAd.destroy();
        }

        if (mBannerAppInstallLastUsed != null) {
            mBannerAppInstallLastUsed.destroy();
        }

        if (mBannerContentAdLastUsed != null) {
            mBannerContentAdLastUsed.destroy();
        }

        // Cancels any pending tick and drops the static handler, so the next display creates a new
        // one bound to the calling instance.
        if (sBannerRefresher != null) {
            sBannerRefresher.removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
            sBannerRefresher = null;
        }
    }

    /**
     * Expects a banner ad to be loaded, normally after shouldShowNativeAdOnLocation(BANNER, ...)
     * returned true. It prefers the app-install kind and otherwise uses the content ad. Both kinds
     * are shown through the same NativeAppInstallAdView layout.
     */
    public void displayNativeAdViewForBanner(ViewGroup viewGroup) {
        // Clears the container first so repeated refreshes replace the previous ad view rather
        // than stacking.
        viewGroup.removeAllViews();

        final Context context = viewGroup.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the container is left empty and no impression or refresh is
        // scheduled.
        if (inflater == null) {
            return;
        }

        final NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) inflater
                .inflate(R.layout.native_ad_banner, viewGroup,
                        false);

        final ImageView ivIcon = nativeAppInstallAdView.findViewById(R.id.icon);
        final TextView tvHeadline = nativeAppInstallAdView.findViewById(R.id.header);
        final TextView tvBody = nativeAppInstallAdView.findViewById(R.id.meassege);
        final TextView tvCTA = nativeAppInstallAdView.findViewById(R.id.cta);

        final float density = context.getResources().getDisplayMetrics().density;

        // Registers the button as the ad's call-to-action view so taps on it are handled by the
        // SDK as ad clicks.
        nativeAppInstallAdView.setCallToActionView(tvCTA);
        if (hasAdForPlacementAndType(NativeAdLocation.BANNER, NativeAdType.APP_INSTALL)) {
            // Remembers what is being shown so the next refresh tick can tell whether the reloaded
            // ad is the same one.
            mBannerAppInstallLastUsed = mBannerAppInstall;
            mBannerContentAdLastUsed = null;
            tvHeadline.setText(mBannerAppInstall.getHeadline());
            tvBody.setText(mBannerAppInstall.getBody());
            NativeAd.Image icon = mBannerAppInstall.getIcon();
            if (icon != null) {
                ivIcon.setImageDrawable(icon.getDrawable());
            } else {
                ivIcon.setImageDrawable(null);
            }
            nativeAppInstallAdView.setNativeAd(mBannerAppInstall);
            tvCTA.setText(mBannerAppInstall.getCallToAction());
        } else {
            mBannerContentAdLastUsed = mBannerContentAd;
            mBannerAppInstallLastUsed = null;
            tvHeadline.setText(mBannerContentAd.getHeadline());
            tvBody.setText(mBannerContentAd.getBody());
            // Content ads carry no icon here, so the first image, if present, fills the icon slot;
            // otherwise the slot is cleared.
            List<NativeAd.Image> images = mBannerContentAd.getImages();
            if (images != null && images.size() > 0 && images.get(0) != null) {
                ivIcon.setImageDrawable(images.get(0).getDrawable());
            } else {
                ivIcon.setImageDrawable(null);
            }
            nativeAppInstallAdView.setNativeAd(mBannerContentAd);
            tvCTA.setText(mBannerContentAd.getCallToAction());
        }


        // The call-to-action font is loaded from assets on every display.
        tvCTA.setTypeface(Typeface.createFromAsset(viewGroup.getContext().getAssets(), "fonts/aircompressed_bold.ttf"));

        viewGroup.addView(nativeAppInstallAdView);

        // The view takes the smart-banner height, and counts as large when that height exceeds the
        // standard banner height; large banners get two lines for headline and body, others one.
        final int adHeight = AdSize.SMART_BANNER.getHeightInPixels(context);

        final boolean hasSetLargeBannerSize = adHeight > AdSize.BANNER.getHeightInPixels(context);

        if (hasSetLargeBannerSize) {
            tvHeadline.setLines(2);
            tvBody.setLines(2);
        } else {
            tvHeadline.setLines(1);
            tvBody.setLines(1);
        }


        //Shrink the icon on large banners
        final float iconDivisor = hasSetLargeBannerSize ? 0.85f : 1f;

        // Forces the inflated ad view to the smart-banner height so it matches a regular banner's
        // footprint.
        nativeAppInstallAdView.getLayoutParams().height = adHeight;

        final ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
        // The icon is square with side adHeight times the factor minus padding on both sides.
        // Example: adHeight 270 px, padding 12 px, large: 270 × 0.85 = 229.5, minus 24 gives
        // 205.5, truncated to 205 px; a small 150 px banner gives 150 − 24 = 126 px.
        layoutParams.height = (int) ((adHeight * iconDivisor)
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.native_ad_banner_padding));
        layoutParams.width = (int) ((adHeight * iconDivisor)
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.native_ad_banner_padding));
        ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);


        // Text sizes depend on the headline's measured height, which is only known after layout,
        // so they are set just before the first draw. The listener removes itself first so this
        // runs once per display, and returning true lets that draw go ahead.
        viewGroup.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final float sizeDivisor = hasSetLargeBannerSize ? 0.5f : 1f;

                viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);

                // getHeight is in pixels, and dividing by density yields the unit
                // setTextSize(float) takes. Example: headline 120 px, density 3, large banner
                // (0.5): 0.5 × 120 / 3 = 20, so headline 14, body 12, call-to-action 13.
                tvHeadline.setTextSize((sizeDivisor * tvHeadline.getHeight() / density) * 0.7f);
                tvBody.setTextSize((tvHeadline.getHeight() * sizeDivisor / density) * 0.6f);
                tvCTA.setTextSize((tvHeadline.getHeight() * sizeDivisor / density) * 0.65f);

                //Set correct size for icon
                final ViewGroup.LayoutParams adIconLayoutParams =
                        viewGroup.findViewById(R.id.ad_icon).getLayoutParams();
                // The view with id ad_icon gets the headline's height scaled by the same factor,
                // and its width is that height times a fixed ratio.
                adIconLayoutParams.height = (int) (tvHeadline.getHeight() * sizeDivisor);
                adIconLayoutParams.width = (int) (0.80851066f * adIconLayoutParams.height);
                return true;
            }
        });

        // Counts one impression per display, then restarts the one-minute refresh timer; removing
        // pending messages first keeps at most one tick queued from this path.
        FireBaseAnalytics.reportFireBaseNativeAdEvent(NativeAdLocation.BANNER, AdEvents.NATIVE_IMPRESSION);
        getBannerRefresher().removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
        getBannerRefresher().sendEmptyMessageDelayed(BannerRefresher.MESSAGE_REFRESH_BANNER, BannerRefresher.INTERVAL_MINUTE);


    }


    /**
     * Asynchronous. Exactly one of the two format callbacks or the failure callback reports to the
     * listener, which may be null. The ad unit id comes from the location and the context is
     * AdsModule._activity.
     */
    public void loadNativeAdForLocation(final NativeAdLocation location, final OnNativeAdLoadedListener listener) {
        AdLoader.Builder builder;
        // Video ads start with sound on for every placement.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();


        NativeAdOptions nativeAdOptions;

        // Placements differ only in the AdChoices corner: the banner and any other location get
        // top-right, session start and interstitial get top-left.
        switch (location) {
            case SESSION_START:
                nativeAdOptions = new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .setVideoOptions(videoOptions)
                        .build();
                break;
            case BANNER:
                nativeAdOptions = new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .setVideoOptions(videoOptions)
                        .build();
                break;
            case INTERSTITIAL:
                nativeAdOptions = new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .setVideoOptions(videoOptions)
                        .build();
                break;
            default:
                nativeAdOptions = new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .setVideoOptions(videoOptions)
                        .build();
                break;
        }

        final String nativeAdUnitId = AdsUnitProvider.getNativeAdUnit(location);
        builder = new AdLoader.Builder(AdsModule._activity, nativeAdUnitId);
        // Both formats are requested, so the server may answer with either kind and only the
        // matching callback fires.
        builder
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        if (location == NativeAdLocation.BANNER) {
                            mBannerAppInstall = ad;
                            mBannerContentAd = null;
                        }
                        if (location == NativeAdLocation.INTERSTITIAL) {
                            mInterstitialAppInstall = ad;
                            mInterstitialContentAd = null;
                        }
                        if (location == NativeAdLocation.SESSION_START) {
                            mSessionStartAppInstall = ad;
                            mSessionStartContentAd = null;
                        }

                        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                                "Loaded appInstall native ad for location %s with ad unit id %s",
                                location.name(), nativeAdUnitId));

                        // Reports success after the ad is stored, so the listener can immediately
                        // see it through hasAdForPlacementAndType.
                        if (listener != null) {
                            listener.onNativeAdLoaded(true);
                        }

                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        if (location == NativeAdLocation.BANNER) {
                            mBannerContentAd = ad;
                            mBannerAppInstall = null;
                        }
                        if (location == NativeAdLocation.INTERSTITIAL) {
                            mInterstitialContentAd = ad;
                            mInterstitialAppInstall = null;
                        }
                        // Same pairing rule as the app-install callback: the other kind is nulled
                        // so the placement holds only this content ad.
                        if (location == NativeAdLocation.SESSION_START) {
                            mSessionStartAppInstall = null;
                            mSessionStartContentAd = ad;
                        }

                        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                                "Loaded contentAd native ad for location %s with ad unit id %s",
                                location.name(), nativeAdUnitId));

                        if (listener != null) {
                            listener.onNativeAdLoaded(true);
                        }

                    }
                })
                .withAdListener(new AdListener() {
                    // Fires when the user opens the ad. A replacement is loaded for the same
                    // placement right away, and for the banner the displayed banner is refreshed
                    // once the replacement arrives. Any location other than banner or session
                    // start reloads the interstitial placement.
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                        if (location == NativeAdLocation.BANNER) {
                            loadNativeAdForLocation(NativeAdLocation.BANNER, new OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(boolean success) {
                                    if (success) {
                                        mAdsModule.refreshBanner();
                                    }
                                }
                            });
                        } else if (location == NativeAdLocation.SESSION_START) {
                            loadNativeAdForLocation(NativeAdLocation.SESSION_START, null);
                        } else {
                            loadNativeAdForLocation(NativeAdLocation.INTERSTITIAL, null);
                        }

                        FireBaseAnalytics.reportFireBaseNativeAdEvent(location, AdEvents.NATIVE_TAP);

                        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                                "Native ad for location %s with ad unit id %s opened", location.name(), nativeAdUnitId));

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);


                        if (listener != null) {
                            listener.onNativeAdLoaded(false);
                        }

                        Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(),
                                "Native ad for location %s with ad unit id %s failed to load, reason-%s",
                                location.name(), nativeAdUnitId, AdMobMetaDataManager.ErrorCode.getErrorMessgae(i)));
                    }
                }).withNativeAdOptions(nativeAdOptions)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Lazily creates the shared handler with Handler's no-argument constructor, which binds it to
     * the calling thread's Looper, so the first call must come from a thread that has one.
     */
    private BannerRefresher getBannerRefresher() {
        if (sBannerRefresher == null) {
            sBannerRefresher = new BannerRefresher(this);
        }
        return sBannerRefresher;
    }

    /**
     * One refresh cycle. A new banner ad is loaded and compared with the one last shown. If it
     * matches, cooling is not yet active and a regular banner is loaded, cooling starts and the
     * next tick comes in ten minutes. Otherwise cooling is cleared. Either way the banner is
     * refreshed. On failure a tick is retried in one minute.
     */
    private void onBannerRefreshTick() {

        loadNativeAdForLocation(NativeAdLocation.BANNER, new OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(boolean success) {
                if (success) {
                    if (sameNativeBannerAd() && !mIsNativeBannerInCooling && mAdsModule.isBannerAdLoaded()) {
                        Logger.logmsg("SameAd", "Native ad is the same and not in cooling switching to regular");
                        mIsNativeBannerInCooling = true;
                        getBannerRefresher().removeMessages(BannerRefresher.MESSAGE_REFRESH_BANNER);
                        // INTERVAL_MINUTE × 10 is 600000 ms; the pending one-minute tick is
                        // removed first so this longer delay is the only one queued.
                        getBannerRefresher().sendEmptyMessageDelayed(BannerRefresher.MESSAGE_REFRESH_BANNER, BannerRefresher.INTERVAL_MINUTE * 10);
                    } else {
                        Logger.logmsg("SameAd", "Replacing native ad with another one");
                        // This branch schedules no tick itself; the next one-minute tick is queued
                        // when the banner is displayed again.
                        mIsNativeBannerInCooling = false;
                    }
                    mAdsModule.refreshBanner();
                } else {
                    // Retries after 60000 ms. Pending messages are not removed first, unlike the
                    // success path.
                    getBannerRefresher().sendEmptyMessageDelayed(BannerRefresher.MESSAGE_REFRESH_BANNER, BannerRefresher.INTERVAL_MINUTE);
                }
            }
        });

    }

    /**
     * Compares headline and body text of the ad last displayed with the banner ad just loaded,
     * across either kind, using contentEquals on the character content. Example: last shown "Play
     * X" / "Fun" and new "Play X" / "Fun" give true. It returns false when nothing was shown, when
     * the last headline is null, or when a NullPointerException is raised during the comparison.
     */
    private boolean sameNativeBannerAd() {
        try {
            if (mBannerContentAdLastUsed != null) {
                if (mBannerAppInstall != null && mBannerContentAdLastUsed.getHeadline() != null)
                    return mBannerContentAdLastUsed.getHeadline().toString().contentEquals(mBannerAppInstall.getHeadline()) &&
                            mBannerContentAdLastUsed.getBody().toString().contentEquals(mBannerAppInstall.getBody());
                else if (mBannerContentAd != null && mBannerContentAdLastUsed.getHeadline() != null)
                    return mBannerContentAdLastUsed.getHeadline().toString().contentEquals(mBannerContentAd.getHeadline()) &&
                            mBannerContentAdLastUsed.getBody().toString().contentEquals(mBannerContentAd.getBody());
            }

            // The app-install branch is reached only when no content ad was last shown, since
            // displayNativeAdViewForBanner sets exactly one of the two last-used fields.
            if (mBannerAppInstallLastUsed != null && mBannerAppInstallLastUsed.getHeadline() != null) {
                if (mBannerAppInstall != null)
                    return mBannerAppInstallLastUsed.getHeadline().toString().contentEquals(mBannerAppInstall.getHeadline()) &&
                            mBannerAppInstallLastUsed.getBody().toString().contentEquals(mBannerAppInstall.getBody());
                else if (mBannerContentAd != null && mBannerAppInstallLastUsed.getHeadline() != null) {
                    return mBannerAppInstallLastUsed.getHeadline().toString().contentEquals(mBannerContentAd.getHeadline()) &&
                            mBannerAppInstallLastUsed.getBody().toString().contentEquals(mBannerContentAd.getBody());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * Periodically reloads the native banner ad.
     */
    public static class BannerRefresher extends Handler {


        public static final boolean DEBUG_HANDLER = false;


        /**
         * Intervals are in milliseconds, as Handler delays expect; INTERVAL_MINUTE is 60000.
         */
        static final long INTERVAL_SECOND = 1000;
        static final long INTERVAL_10_SECONDS = 10 * INTERVAL_SECOND;
        static final long INTERVAL_MINUTE = 60 * INTERVAL_SECOND;

        /**
         * The only message code handled below; onDestroy and the scheduling calls remove and post
         * by this value.
         */
        static final int MESSAGE_REFRESH_BANNER = 0;

        /**
         * Held weakly so the static handler does not keep the machine alive; a tick arriving after
         * collection does nothing.
         */
        private final WeakReference<NativeAdsMachine> mNativeAdsMachine;

        BannerRefresher(NativeAdsMachine bannerAds) {
            mNativeAdsMachine = new WeakReference<>(bannerAds);
        }

        /**
         * Each refresh message triggers one onBannerRefreshTick on the Looper thread the handler
         * was created on.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_REFRESH_BANNER) {
                NativeAdsMachine bannerAds = mNativeAdsMachine.get();
                if (bannerAds != null) {
                    bannerAds.onBannerRefreshTick();
                }
            }
        }
    }

    /**
     * Receives true after either ad kind is stored for the requested location, and false when
     * loading fails.
     */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(boolean success);
    }



}
