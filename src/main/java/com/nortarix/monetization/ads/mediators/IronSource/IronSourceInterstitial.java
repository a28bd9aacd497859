/*
 * Adapts the IronSource SDK's interstitial unit to InterstitialInterface through static SDK calls.
 * setListener stores the receiver for events. load registers an anonymous SDK listener that logs
 * each event and forwards it to that receiver, then requests a load only if no interstitial is
 * ready. isLoaded and show call the SDK directly. The callbacks call the stored receiver without a
 * null check, so setListener must come before load.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.Locale;

public class IronSourceInterstitial implements InterstitialInterface {

    /**
     * Prefix for every log message, so entries from this adapter can be told apart under the
     * shared "MediatorIRSO" tag.
     */
    private final String TAG = IronSourceInterstitial.class.getSimpleName();
    /**
     * Receives forwarded ad events; set by setListener and used by every forwarding callback.
     */
    private InterstitialListenerInterface mInterstitialListenerInterface;


    /**
     * Nothing to build here, since all SDK access goes through static IronSource calls.
     */
    @Override
    public void create() {

    }

    @Override
    public void setListener(InterstitialListenerInterface listener) {
        mInterstitialListenerInterface = listener;
    }

    @Override
    public void load() {
        // The SDK keeps the interstitial listener set here, so each load call installs a new
        // anonymous listener.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad was loaded successfully "
                        , TAG));
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad failed to load, error is %s "
                        , TAG, ironSourceError.getErrorMessage()));

                // A failed load first runs the same dismiss path as a close, then reports the
                // error message with the IronSource mediator tag.
                mInterstitialListenerInterface.callbackAndDismiss();
                mInterstitialListenerInterface.onAdFailedToLoad(ironSourceError.getErrorMessage(), AdsModule.Mediators.IronSource);
            }

            @Override
            public void onInterstitialAdOpened() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad opened "
                        , TAG));

                // Only the opened, clicked, failed-to-load and close/show-failure events reach the
                // receiver; ready and show-succeeded are only logged.
                mInterstitialListenerInterface.adOpened();
            }

            @Override
            public void onInterstitialAdClosed() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad closed "
                        , TAG));

                     // Closing ends the ad flow through callbackAndDismiss, the same call used for
                     // load and show failures.
                     mInterstitialListenerInterface.callbackAndDismiss();

            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad shown "
                        , TAG));
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad failed to show "
                        , TAG));
                // A show failure is handled like a close, so the caller's flow resumes either way.
                mInterstitialListenerInterface.callbackAndDismiss();
            }

            @Override
            public void onInterstitialAdClicked() {
                Logger.logmsg("MediatorIRSO", String.format(Locale.getDefault()
                        , "%s ad clicked"
                        , TAG));

                mInterstitialListenerInterface.adClicked();
            }
        });

        // The load request is skipped when an interstitial is already ready.
        if (!isLoaded())
            IronSource.loadInterstitial();
    }

    @Override
    public boolean isLoaded() {
        return IronSource.isInterstitialReady();
    }

    @Override
    public void show() {
        // No readiness check is made here; callers use isLoaded first.
        IronSource.showInterstitial();
    }

    /**
     * No resources are held by this adapter, so there is nothing to release.
     */
    @Override
    public void destroy() {

    }
}
