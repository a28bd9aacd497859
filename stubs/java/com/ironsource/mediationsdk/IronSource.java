/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk): init per ad unit, banner,
   interstitial and rewarded video. Loads fail when the unit was not initialised, the app key is
   empty or there is no connected network; all events arrive on the main looper. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_EMPTY_APP_KEY = 2;
    private static final int ERROR_NO_NETWORK = 3;
    private static final int ERROR_NO_ADS_TO_SHOW = 4;

    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    private static final Set<AD_UNIT> initializedUnits = EnumSet.noneOf(AD_UNIT.class);
    private static Context context;
    private static String appKey;
    private static boolean viewerSkips;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    public static void init(Activity activity, String key, AD_UNIT... adUnits) {
        context = activity.getApplicationContext();
        appKey = key;
        for (AD_UNIT unit : adUnits) {
            boolean added = initializedUnits.add(unit);
            Log.i(TAG, "init " + unit + " with app key " + key);
            if (added && unit == AD_UNIT.REWARDED_VIDEO && rewardedVideoListener != null) {
                loadRewardedVideo();
            }
        }
    }

    /**
     * The id is only logged and changes nothing here, while the SDK keeps it for the session.
     */
    public static void setUserId(String userId) {
        Log.i(TAG, "user id " + userId);
    }

    // The viewer's part: whether they close the video before its end.
    public static void setViewerSkips(boolean skips) {
        viewerSkips = skips;
    }

    private static IronSourceError loadError(AD_UNIT unit) {
        if (!initializedUnits.contains(unit)) {
            return new IronSourceError(ERROR_NOT_INITIALIZED, unit + " was not initialised");
        }
        if (TextUtils.isEmpty(appKey)) {
            return new IronSourceError(ERROR_EMPTY_APP_KEY, "The app key is empty");
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new IronSourceError(ERROR_NO_NETWORK, "No internet connection");
        }
        return null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        final IronSourceError error = loadError(AD_UNIT.BANNER);
        post(new Runnable() {
            @Override
            public void run() {
                if (banner.isDestroyed()) {
                    return;
                }
                banner.loaded = error == null;
                if (error == null) {
                    banner.getBannerListener().onBannerAdLoaded();
                } else {
                    banner.getBannerListener().onBannerAdLoadFailed(error);
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final IronSourceError error = loadError(AD_UNIT.INTERSTITIAL);
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    interstitialReady = true;
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(error);
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * No ad is shown on screen: the opened, show-succeeded and closed callbacks all fire together
     * in one main-looper post.
     */
    public static void showInterstitial() {
        final boolean ready = interstitialReady;
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    interstitialListener.onInterstitialAdShowFailed(
                            new IronSourceError(ERROR_NO_ADS_TO_SHOW, "No ads to show"));
                    return;
                }
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        if (initializedUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            loadRewardedVideo();
        }
    }

    private static void loadRewardedVideo() {
        final IronSourceError error = loadError(AD_UNIT.REWARDED_VIDEO);
        if (error != null) {
            Log.w(TAG, "rewarded video failed to load: " + error.getErrorMessage());
        }
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAvailable = error == null;
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * No video plays: all callbacks fire in one post, and the reward always comes before the
     * close, an order the SDK does not promise.
     */
    public static void showRewardedVideo(String placementName) {
        final boolean available = rewardedVideoAvailable;
        final boolean skips = viewerSkips;
        final Placement placement = new Placement(placementName);
        rewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!available) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(
                            new IronSourceError(ERROR_NO_ADS_TO_SHOW, "No ads to show"));
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                if (!skips) {
                    rewardedVideoListener.onRewardedVideoAdEnded();
                    rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                }
                rewardedVideoListener.onRewardedVideoAdClosed();
                loadRewardedVideo();
            }
        });
    }
}
