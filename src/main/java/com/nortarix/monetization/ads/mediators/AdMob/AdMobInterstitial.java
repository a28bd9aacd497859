/*
 * Wraps one InterstitialAd and forwards its AdListener events to an InterstitialListenerInterface.
 * create must run before everything else. setListener must follow before any ad event arrives,
 * because each event handler calls mListener. load and show post their work to the UI thread.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.InterstitialListenerInterface;

public class AdMobInterstitial implements InterstitialInterface
{
	private InterstitialAd mInterstitialAd;
	private InterstitialListenerInterface mListener;

	@Override
	public void create()
	{
		// Each call builds a fresh ad and replaces the previous one, and the unit id comes from a
		// string resource.
		mInterstitialAd = new InterstitialAd(AdsModule._activity);
		mInterstitialAd.setAdUnitId(AdsModule._activity
				.getString(R.string.admob_interstitial_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				Logger.logmsg("AdMobAds", "AdMob interstitial loaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				String reason = AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode);
				Logger.logmsg("AdMobAds", "AdMob interstitial failed to load, reason --> " + reason);
				// A failed load ends the same way as a close, through callbackAndDismiss. Only
				// after that does the listener get the readable failure reason.
				mListener.callbackAndDismiss();
				mListener.onAdFailedToLoad(reason, AdsModule.Mediators.AdMob);
			}

			@Override
			public void onAdOpened()
			{
				mListener.adOpened();
			}

			@Override
			public void onAdClosed()
			{
				// Closing and failing share callbackAndDismiss, so the listener finishes both
				// cases the same way.
				mListener.callbackAndDismiss();
			}

			@Override
			public void onAdClicked()
			{
				mListener.adClicked();
			}

			@Override
			public void onAdLeftApplication()
			{
				// Leaving the application is also reported as adClicked, so a listener can receive
				// adClicked from both events.
				mListener.adClicked();
			}
		});
	}

	@Override
	public void setListener(InterstitialListenerInterface listener)
	{
		mListener = listener;
	}

	@Override
	public void load()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Skips the request when an ad is already loaded, so a ready ad is not replaced.
				if (!mInterstitialAd.isLoaded())
				{
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
				}
			}
		});
	}

	@Override
	public boolean isLoaded()
	{
		return mInterstitialAd.isLoaded();
	}

	@Override
	public void show()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// No isLoaded check is made here, so callers check isLoaded first.
				mInterstitialAd.show();
			}
		});
	}

	/**
	 * Nothing is released; mInterstitialAd stays in place.
	 */
	@Override
	public void destroy()
	{

	}
}
