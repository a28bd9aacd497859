/*
 * Starts the IronSource SDK for one ad unit per call, using the app key from resources, then tells
 * the registered listener which mediator finished. setListener() must be called before any init
 * method, because each one calls the listener right after IronSource.init().
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.util.Log;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class IronSourceInitializer implements InitializerInterface
{
    /**
     * The placeholder is replaced by the static block as soon as the class is loaded.
     */
    public static String IRON_SOURCE_APP_KEY = "SUPERSONIC_ID";
    private InitializerListenerInterface mInitializerListener;

    private static final String TAG = "Zorvel";

    /**
     * Runs on first use of the class and needs AdsModule._activity to be set already, because it
     * reads the key from that activity's resources.
     */
    static
    {
        IRON_SOURCE_APP_KEY = AdsModule._activity.getString(R.string.iron_source_app_id);
    }

    public IronSourceInitializer()
    {
        Log.i(TAG, "IronSourceInitializer: C'tor + Integration Helper.");
        try
        {
            /* Trigger integration helper validation only if logs are enabled. */
            if (Logger.isLoggingEnabled())
                IntegrationHelper.validateIntegration(AdsModule._activity);
        }

        catch (Exception e)
        {
            /* Eat Exception */
        }
    }

    @Override
    public void initBanner()
    {
        // Reports the banner unit as ready as soon as init returns. The interstitial and rewarded
        // video methods follow the same pattern, each reporting under the IronSource mediator
        // name.
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY,
                IronSource.AD_UNIT.BANNER);
        mInitializerListener.bannerInitialized(AdsModule.Mediators.IronSource.name());
    }

    @Override
    public void initInterstitial()
    {
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY,
                IronSource.AD_UNIT.INTERSTITIAL);
        mInitializerListener.interstitialInitialized(AdsModule.Mediators.IronSource
                .name());
    }

    @Override
    public void initRewardedVideo()
    {
        IronSource.init(AdsModule._activity, IRON_SOURCE_APP_KEY,
                IronSource.AD_UNIT.REWARDED_VIDEO);
        mInitializerListener
                .rewardedVideoInitialized(AdsModule.Mediators.IronSource.name());

    }

    @Override
    public void setListener(InitializerListenerInterface listener)
    {
        mInitializerListener = listener;
    }

    @Override
    public boolean bannerInitialized()
    {
        return false;
    }

    @Override
    public boolean interstitialInitialized()
    {
        return false;
    }

    @Override
    public boolean rewardedVideoInitialized()
    {
        return false;
    }

}
