/*
 * Initializes AdMob for banner, interstitial and rewarded video. Each init method first ensures
 * MobileAds was initialized with the app id string resource. It then sets its own flag and tells
 * the listener, passing the AdMob mediator name. setListener must be called before any init
 * method, since each one calls the listener. The flags are never cleared.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import com.google.android.gms.ads.MobileAds;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InitializerListenerInterface;

public class AdMobInitializer implements InitializerInterface
{
	private InitializerListenerInterface mInitializerListener;
	private boolean mMobileAdsInitialized;
	private boolean mBannerInitialized;
	private boolean mInterstitialInitialized;
	private boolean mRewardedVideoInitialized;

	private void initMobileAds()
	{
		// The guard makes MobileAds.initialize run at most once per instance, however many of the
		// three formats are initialized.
		if (!mMobileAdsInitialized)
		{
			// Depends on AdsModule._activity already being set.
			MobileAds.initialize(AdsModule._activity,
					AdsModule._activity.getString(R.string.admob_app_id));
			mMobileAdsInitialized = true;
		}
	}

	@Override
	public void initBanner()
	{
		initMobileAds();
		mBannerInitialized = true;
		// The flag is set before the callback, so the listener already sees bannerInitialized() as
		// true.
		mInitializerListener.bannerInitialized(AdsModule.Mediators.AdMob.name());
	}

	@Override
	public void initInterstitial()
	{
		initMobileAds();
		mInterstitialInitialized = true;
		mInitializerListener.interstitialInitialized(AdsModule.Mediators.AdMob.name());
	}

	@Override
	public void initRewardedVideo()
	{
		initMobileAds();
		mRewardedVideoInitialized = true;
		mInitializerListener.rewardedVideoInitialized(AdsModule.Mediators.AdMob.name());
	}

	@Override
	public void setListener(InitializerListenerInterface listener)
	{
		mInitializerListener = listener;
	}

	@Override
	public boolean bannerInitialized()
	{
		return mBannerInitialized;
	}

	@Override
	public boolean interstitialInitialized()
	{
		return mInterstitialInitialized;
	}

	@Override
	public boolean rewardedVideoInitialized()
	{
		return mRewardedVideoInitialized;
	}
}
