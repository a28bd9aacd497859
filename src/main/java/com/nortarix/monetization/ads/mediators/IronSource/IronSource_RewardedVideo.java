/*
 * Bridges the IronSource rewarded-video unit to RewardedVideoInterface, with this object as the
 * SDK's listener. The constructor posts SDK setup to the UI thread. load then registers this
 * object for callbacks. show records the zone, resets the skip flag and starts playback. SDK
 * callbacks report to mListener through videoFinished and videoAvailable. sZone and isSkiped are
 * static, so all instances share them, and mListener must be set before any callback arrives.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.os.Build;
import android.provider.Settings;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Locale;

/*-----------------------------------------------------------------------------------------------*/
public class IronSource_RewardedVideo implements RewardedVideoInterface, RewardedVideoListener
{
    /*-------------------------------------------------------------------------------------------*/
    private static String sZone = "";
    /**
     * Receives finish and availability reports; the callbacks call it directly, so it must be set
     * before the SDK starts calling back.
     */
    private RewardedVideoListenerInterfce   mListener;
    /**
     * Starts each show as true and becomes false only when the reward callback arrives, so
     * videoFinished reports whether the user skipped.
     */
    private static boolean isSkiped = true;
    /**
     * When false, availability changes are not forwarded to mListener.
     */
    private boolean monitizationEnable = true;
    /*-------------------------------------------------------------------------------------------*/
    public IronSource_RewardedVideo()
    {
        /*---------------------------------------------------------------------------------------*/
        AdsModule._activity.runOnUiThread(new Runnable() {
            // Runs on the UI thread in a fixed order: the user id is set from ANDROID_ID before
            // init, init covers only the rewarded-video unit with the shared app key, and
            // integration is validated last.
            @Override
            public void run() {
                /*-----------------------------------------------------------------------------------*/
                String advertisingId = "";

                // ANDROID_ID is read only on SDK level CUPCAKE or later; otherwise the empty
                // initial value is passed as the user id.
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
                {
                    // The device's ANDROID_ID setting serves as the IronSource user id.
                    advertisingId = Settings.Secure.getString(AdsModule._activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                /*-----------------------------------------------------------------------------------*/
                IronSource.setUserId(advertisingId);
                /*-----------------------------------------------------------------------------------*/
                IronSource.init(AdsModule._activity, IronSourceInitializer.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
                /*-----------------------------------------------------------------------------------*/
                IntegrationHelper.validateIntegration(AdsModule._activity);
            }
        });
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void load() {
        // Requests nothing by itself; it registers this object, so availability arrives later
        // through onRewardedVideoAvailabilityChanged.
        IronSource.setRewardedVideoListener(this);
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void setListener(RewardedVideoListenerInterfce listener)
    {
        mListener = listener;
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public boolean canShow() {
        // Mirrors the SDK's current availability, which is also pushed through
        // onRewardedVideoAvailabilityChanged.
        return IronSource.isRewardedVideoAvailable();
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void show(String zone)
    {
        // Reset before each show, so a video closed without a reward is reported as skipped.
        isSkiped = true;
        // Stored so later callbacks, which carry no zone, can report which zone finished.
        sZone = zone;
        // Runs before every show request, on success or failure of the show.
        CrossPromotion.nativeOpened();
        // The zone is passed to the SDK as the placement name.
        IronSource.showRewardedVideo(zone);
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void hide() {

    }


    @Override
    public void onRewardedVideoAdStarted()
    {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad started");
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdEnded()
    {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad ended");
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdOpened() {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad opened");
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdClosed() {
        // Reports only if no reward arrived. Example: show, then reward, sets isSkiped to false
        // and reports (zone, false), so the following close adds nothing. Show then close without
        // a reward reports (zone, true) here.
        if (isSkiped)
        {
            mListener.videoFinished(sZone, isSkiped);
        }
        String.format(Locale.getDefault(), "IronSource Rewarded video ad closed");
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError)
    {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad failed to show error is --> %s",ironSourceError.getErrorMessage());
        // Reports the current flag, which is true after show unless a reward already arrived.
        mListener.videoFinished(sZone, isSkiped);
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

        String.format(Locale.getDefault(), "IronSource Rewarded video ad clicked placement is --> %s",placement.getPlacementName());
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAvailabilityChanged(final boolean available)
    {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad availability changed to %b",available);

        // Availability is forwarded on the UI thread, whatever thread the SDK calls back on.
        AdsModule._activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

                if (monitizationEnable)
                {
                    mListener.videoAvailable(available);
                }
            }
        });
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onRewardedVideoAdRewarded(Placement placement)
    {
        String.format(Locale.getDefault(), "IronSource Rewarded video ad rewarded, placement name is  --> %s",placement.getPlacementName());
        // Cleared before reporting, so the close callback that follows does not report a second
        // time.
        isSkiped = false;
        // Reports the stored zone as finished and not skipped.
        mListener.videoFinished(sZone, isSkiped);
    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onResume() {

    }
    /*-------------------------------------------------------------------------------------------*/
    @Override
    public void onPause() {

    }
    /*-------------------------------------------------------------------------------------------*/
}
/*-----------------------------------------------------------------------------------------------*/
