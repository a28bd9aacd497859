/*
 * Wraps the Google Mobile Ads rewarded video singleton for the host activity and turns its
 * callbacks into calls on the module's rewarded video listener. Loading, readiness checks and
 * showing are posted to the UI thread. The constructor registers this object as the SDK listener,
 * so the callbacks arrive here. The zone passed to show() and the skip flag are kept in static
 * fields so the later reward and close callbacks can report them. A listener must be set before
 * the first load, reward or close callback, because those callbacks call it directly.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoInterface;
import com.nortarix.monetization.ads.mediators.Interfaces.RewardedVideoListenerInterfce;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AdMob_RewardedVideo implements RewardedVideoInterface,
		RewardedVideoAdListener
{
	/**
	 * Starts true and is set back to true whenever a video starts. Only onRewarded clears it, and
	 * that decides whether the close callback still has to report a skip.
	 */
	private static boolean isSkiped = true;
	private static String sZone = "";
	private volatile Boolean mIsVideoLoaded;
	private RewardedVideoAd mRewardedVideoAd;
	private RvRefresher mRvRefresher;
	private RewardedVideoListenerInterfce mListener;
	/**
	 * Holds the last reported availability, so a run of failed loads sends videoAvailable(false)
	 * only once until a successful load sets it back to true.
	 */
	private boolean rvAvailability = true;

	/**
	 * Needs AdsModule._activity to be set. The SDK instance is bound to that activity, and
	 * registering this object sends the SDK's rewarded video events to the callback methods below.
	 */
	public AdMob_RewardedVideo()
	{
		mRewardedVideoAd = MobileAds
				.getRewardedVideoAdInstance(AdsModule._activity);
		mRewardedVideoAd.setRewardedVideoAdListener(AdMob_RewardedVideo.this);
	}

	@Override
	public void load()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				loadRewardedVideoAd();
			}
		});

	}

	/**
	 * Reads the ad unit id from resources on each call and sends a plain request. It is used both
	 * for the first load and for the reload after each close.
	 */
	private void loadRewardedVideoAd()
	{
		String adUnitId = AdsModule._activity.getResources().getString(
				R.string.admob_rewardedvideo_ad_unit_id);
		Logger.logmsg(
				"AdMobAds",
				String.format(Locale.getDefault(),
						"AdMob Rewarded video loading ad with unit id --> %s",
						adUnitId));
		mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
	}

	/**
	 * Creates the refresher the first time it is needed and then reuses it.
	 */
	private RvRefresher getRvRefresher()
	{
		if (mRvRefresher == null)
		{
			mRvRefresher = new RvRefresher(this);
		}

		return mRvRefresher;
	}

	/**
	 * Reloads the video on a refresh message when none is loaded. It holds its owner through a
	 * weak reference so a queued message does not keep the owner alive, and it drops the message
	 * once the owner has been collected.
	 */
	public static class RvRefresher extends Handler
	{
		static final int MESSAGE_REFRESH_RV = 0x00;
		static final long INTERVAL_SECOND = 1000;
		/**
		 * 10 x 1000 = 10000 ms; the minute below is 60 x 1000 = 60000 ms.
		 */
		static final long INTERVAL_10_SECONDS = INTERVAL_SECOND * 10;
		static final long INTERVAL_MINUTE = INTERVAL_SECOND * 60;

		private final WeakReference<AdMob_RewardedVideo> mAdMobRv;

		RvRefresher(AdMob_RewardedVideo rv)
		{
			mAdMobRv = new WeakReference<AdMob_RewardedVideo>(rv);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			switch (msg.what)
			{
				case MESSAGE_REFRESH_RV:
					AdMob_RewardedVideo rv = mAdMobRv.get();
					if (rv == null)
					{
						return;
					}

					/*
					 * Reload RV if it hasn't loaded yet
					 */
					if (!rv.mRewardedVideoAd.isLoaded())
					{
						rv.loadRewardedVideoAd();
					}

					break;

				default:
					break;
			}

		}

	}

	@Override
	public boolean canShow()
	{
		// Blocks the calling thread until the UI thread has read isLoaded(). The field is cleared
		// to null, the read is posted, and the loop spins until the posted task stores a value.
		// The field is volatile so the spinning thread sees that write.
		mIsVideoLoaded = null;
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mIsVideoLoaded = mRewardedVideoAd.isLoaded();
			}
		});

		while (mIsVideoLoaded == null)
		{
		}

		return mIsVideoLoaded;
	}

	@Override
	public void show(String zone)
	{
		// Saved before showing so that the reward or close callback reports the zone of this show.
		sZone = zone;
		AdsModule._activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				mRewardedVideoAd.show();
				Logger.logmsg(
						"AdMobAds",
						String.format(
								Locale.getDefault(),
								"AdMob Rewarded video showing ad mediator class name is  --> %s",
								mRewardedVideoAd.getMediationAdapterClassName()));
			}
		});
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void setListener(RewardedVideoListenerInterfce listener)
	{
		mListener = listener;
	}

	/**
	 * Passes activity pause and resume on to the SDK. The null check covers only the field, which
	 * the constructor sets.
	 */
	@Override
	public void onPause()
	{
		if (mRewardedVideoAd != null)
		{
			mRewardedVideoAd.pause(AdsModule._activity);
		}

	}

	@Override
	public void onResume()
	{
		if (mRewardedVideoAd != null)
		{
			mRewardedVideoAd.resume(AdsModule._activity);
		}

	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
		Logger.logmsg(
				"AdMobAds",
				String.format(
						Locale.getDefault(),
						"AdMob Rewarded video ad loaded mediator class name is  --> %s",
						mRewardedVideoAd.getMediationAdapterClassName()));

		// Re-arms failure reporting and announces availability on each successful load.
		rvAvailability = true;
		mListener.videoAvailable(true);
	}

	@Override
	public void onRewardedVideoAdOpened()
	{
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad opened mediator class name is  --> %s",
				mRewardedVideoAd.getMediationAdapterClassName()));
	}

	@Override
	public void onRewardedVideoStarted()
	{
		// Each new playback counts as skipped until a reward arrives.
		isSkiped = true;

		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad started mediator class name is  --> %s",
				mRewardedVideoAd.getMediationAdapterClassName()));
	}

	@Override
	public void onRewardedVideoAdClosed()
	{
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad closed mediator class name is  --> %s",
				mRewardedVideoAd.getMediationAdapterClassName()));

		// Trace: the start callback sets the flag to true. If onRewarded fires, it reports (zone,
		// false) and clears the flag, so this close sends nothing more. With no reward, this close
		// reports (zone, true).
		if (isSkiped)
		{
			mListener.videoFinished(sZone, isSkiped);
		}

		// Starts loading the next video at once so one is ready for the following show.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem reward)
	{
		isSkiped = false;
		mListener.videoFinished(sZone, isSkiped);
		
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad rewarded user mediator class name is  --> %s. reward is %d",
				mRewardedVideoAd.getMediationAdapterClassName(),
				reward.getAmount()));
	}

	@Override
	public void onRewardedVideoAdLeftApplication()
	{
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad left app, mediator class name is  --> %s",
				mRewardedVideoAd.getMediationAdapterClassName()));
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad failed to load reason --> %s",
				AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode)));

		// Only the first failure after an available state is reported; onRewardedVideoAdLoaded
		// sets the flag back to true.
		if (rvAvailability)
		{
			rvAvailability = false;
			if (mListener != null)
			{

				mListener.videoAvailable(false);
			} else
			{
				// If no listener is set, the first failure in the available state raises
				// NullPointerException instead of being ignored.
				throw new NullPointerException(
						"Listener not initialized. [AdMob_RewardedVideo]");
			}
		}
	}

	@Override
	public void onRewardedVideoCompleted()
	{
		Logger.logmsg("AdMobAds", String.format(
				Locale.getDefault(),
				"AdMob Rewarded video ad completed, mediator class name is  --> %s",
				mRewardedVideoAd.getMediationAdapterClassName()));
	}
}
