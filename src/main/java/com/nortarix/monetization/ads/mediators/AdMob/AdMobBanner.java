/*
 * Shows an AdMob smart banner in a transparent popup window pinned to the bottom of the activity.
 * When the native ads machine chooses a native ad, that ad is shown in the same popup instead.
 * create builds the AdView and a listener that tracks load state and sends the regular banner
 * impression at most once per call to show, so it must run before show. show, remove and refresh
 * do their window work on the UI thread, and the popup is created lazily on the first show.
 */
package com.nortarix.monetization.ads.mediators.AdMob;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdMobMetaDataManager;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;

public class AdMobBanner implements BannerInterface
{
	private AdView mBanner;
	/**
	 * Set only by the listener. show does not reset it, so during a new load it still reflects the
	 * previous result.
	 */
	private boolean mIsLoaded;
	/**
	 * Reset on every show, so at most one impression event is sent per show.
	 */
	private boolean mHasSentRegularBannerImpressionEvent;
	/**
	 * Null until the first show, and kept afterwards for reuse.
	 */
	private PopupWindow mPopupWindow;

	@Override
	public void create()
	{
		mBanner = new AdView(AdsModule._activity);
		mBanner.setAdSize(AdSize.SMART_BANNER);
		mBanner.setAdUnitId(AdsModule._activity.getString(R.string.admob_banner_ad_unit_id));
		mBanner.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				mBanner.setVisibility(View.VISIBLE);
				mIsLoaded = true;

				// mPopupWindow is never null here, because loadAd is only called from show after
				// the popup is created.
				if (mPopupWindow.isShowing())
					AdsModule.sBridge.reportEventBannerShown(null);

				// No impression is sent when it was already sent for this show, when the popup is
				// hidden, or when a native banner occupies it.
				if (!mHasSentRegularBannerImpressionEvent && mPopupWindow.isShowing()
						&& !AdsModule.sNativeAdsMachine.isIsNativeBannerShowing())
				{
					FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
					mHasSentRegularBannerImpressionEvent = true;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Logger.logmsg("AdMobAds", "AdMob banner failed to load, reason --> "
						+ AdMobMetaDataManager.ErrorCode.getErrorMessgae(errorCode));
				// A failed load hides the view, so an empty slot never stays on screen.
				mBanner.setVisibility(View.GONE);
				mIsLoaded = false;
			}

			@Override
			public void onAdClicked()
			{
				FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
				AdsModule.sBridge.reportEventBannerTap(null);
			}
		});
	}

	@Override
	public void destroy()
	{
		mBanner.destroy();
		remove();
	}

	@Override
	public void show()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mPopupWindow == null)
					createPopUpWindow();

				mHasSentRegularBannerImpressionEvent = false;
				mBanner.setVisibility(View.GONE);	// Shown once loaded.
				// Every show asks for a fresh ad, while the AdView stays hidden until onAdLoaded.
				mBanner.loadAd(new AdRequest.Builder().build());

				NativeAdsMachine nativeAdsMachine = AdsModule.sNativeAdsMachine;
				ViewGroup root = (ViewGroup) mPopupWindow.getContentView();
				// Dismissing and emptying the popup lets native or regular content replace the old
				// content. It also detaches mBanner, which addView would reject while it still has
				// a parent.
				mPopupWindow.dismiss();
				root.removeAllViews();

				// A native ad wins first. Otherwise the regular banner is added unless banned;
				// when banned, the popup stays dismissed and empty.
				if (nativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, true))
				{
					nativeAdsMachine.displayNativeAdViewForBanner(root);
					showPopUpAtBottom();
					nativeAdsMachine.setIsNativeBannerShowing(true);
				}
				else if (!nativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.BANNER))
				{
					root.addView(mBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					showPopUpAtBottom();
					nativeAdsMachine.setIsNativeBannerShowing(false);

					// When an earlier load already succeeded, the impression is sent here, and the
					// flag stops onAdLoaded from sending it again.
					if (isLoaded())
					{
						FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
						mHasSentRegularBannerImpressionEvent = true;
					}
				}
			}
		});
	}

	/**
	 * The y offset is the decor height minus the smart-banner height minus the optional margin.
	 * For example, height 1920, banner 150 and density 3 with margins on give 1920 - 150 - 15 =
	 * 1755.
	 */
	private void showPopUpAtBottom()
	{
		final int margin = AdsModule.sBannerMarginsON
				? (int) (AdsModule._activity.getResources().getDisplayMetrics().density * 5.0f) : 0;
		final int screenHeight = AdsModule._activity.getWindow().getDecorView().getHeight();
		mPopupWindow.showAtLocation(AdsModule.sActivityContentView, Gravity.NO_GRAVITY, 0,
				screenHeight - getHeight() - margin);
		mPopupWindow.update();
	}

	private void createPopUpWindow()
	{
		// The transparent background and wrap-content size fit the popup to the banner. With
		// clipping disabled, it may be placed right at the screen edge.
		mPopupWindow = new PopupWindow(AdsModule._activity);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setClippingEnabled(false);
		mPopupWindow.setContentView(new LinearLayout(AdsModule._activity));
	}

	@Override
	public void setLoadListener(AdListener adListener)
	{
		// No functionality; load state is tracked by mIsLoaded.
	}

	@Override
	public void remove()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
			}
		});

		AdsModule.sNativeAdsMachine.setIsNativeBannerShowing(false);
	}

	@Override
	public void refresh()
	{
		if (mPopupWindow != null && mPopupWindow.isShowing())
			show();
	}

	@Override
	public int getHeight()
	{
		return AdSize.SMART_BANNER.getHeightInPixels(AdsModule._activity);
	}

	@Override
	public void onResume()
	{
		mBanner.resume();
	}

	@Override
	public void onPause()
	{
		mBanner.pause();
	}

	@Override
	public boolean isLoaded()
	{
		return mIsLoaded;
	}
}
