/*
 * Shows a banner at the bottom of the screen in a PopupWindow laid over the activity's content
 * view, filled either with a native ad from NativeAdsMachine or with an IronSource SMART banner.
 * create() builds the SDK banner. show() rebuilds the banner if it was destroyed, starts a load,
 * builds the popup once, and then picks native or regular content. A listener attached on the
 * first load tracks load state and sends at most one regular impression event per show(), sharing
 * a flag with showRegularBanner(). Position and size come from the decor view size and the display
 * density, which are cached after the first usable read.
 */
package com.nortarix.monetization.ads.mediators.IronSource;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdType;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;
import com.nortarix.monetization.ads.mediators.Interfaces.BannerInterface;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeAdsMachine;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBanner implements BannerInterface
{
	private IronSourceBannerLayout mBanner;
	private boolean mIsLoaded;
	private boolean mIsNewBanner;
	/**
	 * Reset by each show() and set once a regular impression is reported, either in
	 * showRegularBanner() or in the load callback, so one show never reports twice.
	 */
	private boolean mHasSentRegularBannerImpressionEvent;
	private PopupWindow mPopupWindow;
	/**
	 * Cached sizes in pixels, where 0 means not read yet. The getters below keep retrying until
	 * the decor view reports a positive size.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private float mDensity;
	private static final String sMediatorName = IronSourceBanner.class
			.getSimpleName();

	@Override
	public void create()
	{
		mBanner = IronSource.createBanner(AdsModule._activity,
				ISBannerSize.SMART);
	}

	/**
	 * Dismisses the popup directly as well as through remove(), then drops it, so the next show()
	 * builds a fresh popup.
	 */
	@Override
	public void destroy()
	{
		IronSource.destroyBanner(mBanner);
		this.remove();
		dismissPopUp();
		mPopupWindow = null;
	}

	private void dismissPopUp()
	{
		if (mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}

	@Override
	public void show()
	{
		AdsModule._activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A destroyed banner is rebuilt after the banner unit is initialized again, so
				// show() still works after destroy().
				if (mBanner.isDestroyed())
				{
					IronSource.init(AdsModule._activity,
							IronSourceInitializer.IRON_SOURCE_APP_KEY,
							IronSource.AD_UNIT.BANNER);
					create();
				}

				mBanner.setVisibility(View.VISIBLE);
				loadBanner();
				// Marks this as a new show, so the load callback may report one impression for it.
				mIsNewBanner = true;
				mHasSentRegularBannerImpressionEvent = false;

				final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);

				if (mPopupWindow == null)
					createPopUpWindow();

				mBanner.setEnabled(true);
				mBanner.setVisibility(View.GONE);	// Hide it until we know what we're showing and then show mBanner or native.

				NativeAdsMachine nativeAdsMachine = AdsModule.sNativeAdsMachine;
				ViewGroup root = (ViewGroup) mPopupWindow.getContentView();

				// Native content wins when the machine wants a native ad at this location.
				// Otherwise the regular banner is shown, unless regular ads are banned here, in
				// which case the popup is left as it is.
				if (nativeAdsMachine.shouldShowNativeAdOnLocation(NativeAdLocation.BANNER, true))
					showNativeBanner(nativeAdsMachine, root);

				else if (!nativeAdsMachine.shuoldBanRegularAdType(NativeAdLocation.BANNER))
					showRegularBanner(params, nativeAdsMachine, root);
			}

		});
	}

	/**
	 * Makes the banner the only child of the popup root and places the popup. Example at density 3
	 * on a 1080x1920 decor view: 720 dp is 2160 px, so the height is 150 px and the width 960 px;
	 * x = (1080-960)/2 = 60, and with margins on, y = 1920-150-15 = 1755.
	 */
	private void showRegularBanner(ViewGroup.MarginLayoutParams params, NativeAdsMachine nativeAdsMachine, ViewGroup root)
	{
		// The popup is dismissed before its content is swapped, then shown again at the new
		// position.
		mPopupWindow.dismiss();
		root.removeAllViews();
		root.addView(mBanner, params);

		final int margin = (AdsModule.sBannerMarginsON) ? (int) (getScreenDensity() * 5.0f) : 0;
		final int gravity = Gravity.NO_GRAVITY;
		// Before the decor view has a width, the x offset falls back to 0.
		final int width = (getScreenWidth() == 0) ? 0 : (getScreenWidth() - getWidth()) / 2;
		mPopupWindow.showAtLocation(AdsModule.sActivityContentView, gravity, width, getScreenHeight() - getHeight() - margin);
		mPopupWindow.update();
		nativeAdsMachine.setIsNativeBannerShowing(false);

		// If the banner has already loaded, the impression is reported now; otherwise the load
		// callback reports it when the load finishes.
		if (isLoaded())
		{
			FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_IMPRESSION);
			mHasSentRegularBannerImpressionEvent = true;
		}

		return;
	}

	/**
	 * Uses the same placement as the regular banner, but the root holds the native ad view. The
	 * machine is told a native banner is showing, which stops the load callback from reporting a
	 * regular impression.
	 */
	private void showNativeBanner(NativeAdsMachine nativeAdsMachine, ViewGroup root)
	{
		mPopupWindow.dismiss();
		root.removeAllViews();
		nativeAdsMachine.displayNativeAdViewForBanner(root);
		final int margin = (AdsModule.sBannerMarginsON) ? (int) (getScreenDensity() * 5.0f) : 0;
		Log.d("ALOG! ", "margins are = " + margin);
		final int gravity = Gravity.NO_GRAVITY;
		final int width = (getScreenWidth() - getWidth()) / 2;
		mPopupWindow.showAtLocation(AdsModule.sActivityContentView, gravity, width, getScreenHeight() - getHeight() - margin);
		mPopupWindow.update();
		nativeAdsMachine.setIsNativeBannerShowing(true);
		return;
	}

	private void createPopUpWindow()
	{
		// A transparent, wrap-content popup. With clipping off, the window is not kept inside the
		// screen bounds. The LinearLayout is the root that show() refills each time.
		mPopupWindow = new PopupWindow(AdsModule._activity);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setClippingEnabled(false);

		LinearLayout layout = new LinearLayout(AdsModule._activity);
		mPopupWindow.setContentView(layout);
	}

	private void loadBanner()
	{
		// The listener is attached only once, so repeated show() calls reuse it.
		if (mBanner.getBannerListener() == null)
		{
			mBanner.setBannerListener(new BannerListener()
			{
				@Override
				public void onBannerAdLoaded()
				{
					mBanner.setVisibility(View.VISIBLE);
					mPopupWindow.getContentView().setVisibility(View.VISIBLE);

					/* Sanity check to report correct shown event. */
					if (mPopupWindow.isShowing())
						AdsModule.sBridge.reportEventBannerShown(null);

					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad loaded  placement is " + mBanner.getPlacementName());
					mIsLoaded = true;

					boolean nativeIsShowing = AdsModule.sNativeAdsMachine
							.isIsNativeBannerShowing();
					// Reports only for a show() that has not reported yet, while the popup is up
					// and no native ad fills it.
					boolean shouldSendReport = mIsNewBanner
							&& !mHasSentRegularBannerImpressionEvent
							&& mPopupWindow.isShowing() && !nativeIsShowing;

					if (shouldSendReport)
					{
						FireBaseAnalytics.reportFireBaseRegularAdEvent(
								AdType.BANNER, AdEvents.BANNER_IMPRESSION);
						mHasSentRegularBannerImpressionEvent = true;
					}
				}

				@Override
				public void onBannerAdLoadFailed(IronSourceError error)
				{
					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad failed to load, details: " + error.getErrorMessage());
					// Hides both the banner and the popup content so no empty popup stays visible,
					// and clears the loaded state.
					mBanner.setVisibility(View.GONE);
					mPopupWindow.getContentView().setVisibility(View.GONE);
					mIsLoaded = false;
				}

				@Override
				public void onBannerAdClicked()
				{
					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad clicked");
				}

				@Override
				public void onBannerAdScreenPresented()
				{
					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen presented");
				}

				@Override
				public void onBannerAdScreenDismissed()
				{
					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad screen dismissed");
				}

				@Override
				public void onBannerAdLeftApplication()
				{
					Logger.logmsg("MediatorIRSO", sMediatorName + " Banner ad left application");
					// Leaving the app counts as a banner tap, both in analytics and on the bridge.
					FireBaseAnalytics.reportFireBaseRegularAdEvent(AdType.BANNER, AdEvents.BANNER_TAP);
					AdsModule.sBridge.reportEventBannerTap(null);
				}
			});
		}

		Logger.logmsg("MediatorIRSO", sMediatorName + " Loading banner, ad unit id is " + mBanner.getPlacementName());
		IronSource.loadBanner(mBanner);
	}

	@Override
	public void setLoadListener(AdListener adListener)
	{
		// No functionality; load state is tracked by mIsLoaded.
	}

	@Override
	public void remove()
	{
		// The dismissal is posted to the UI thread, while the native-showing flag is cleared on
		// the calling thread at once.
		AdsModule._activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				dismissPopUp();
			}
		});

		AdsModule.sNativeAdsMachine.setIsNativeBannerShowing(false);
	}

	@Override
	public void refresh()
	{

	}

	@Override
	public int getHeight()
	{
		// The height is 50 dp when the screen is at most 720 dp tall, otherwise 90 dp. getWidth()
		// uses the same test to choose 320 dp or 728 dp.
		final int height = (getScreenHeight() <= dp(720)) ? dp(50) : dp(90);
		if (getScreenHeight() <= dp(720))
			Logger.logmsg("MediatorIRSO", "getHeight, height-->%d", dp(50));
		else
			Logger.logmsg("MediatorIRSO", "getHeight, height-->%d", dp(90));

		return height;
	}

	private int getWidth()
	{
		final int width = (getScreenHeight() <= dp(720)) ? dp(320) : dp(728);
		if (getScreenHeight() <= dp(720))
			Logger.logmsg("MediatorIRSO", "getWidth, width-->%d", dp(320));
		else
			Logger.logmsg("MediatorIRSO", "getWidth, width-->%d", dp(728));

		return width;
	}

	/**
	 * Converts dp to pixels with the cached density, dropping the fraction; for example, 50 dp at
	 * density 2.625 gives 131.
	 */
	private int dp(int dp)
	{
		return (int) (getScreenDensity() * dp);
	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public boolean isLoaded()
	{
		return mIsLoaded;
	}

	private int getScreenHeight()
	{
		int height = 0;

		// If the cached value is not positive, the decor view is read again. A 0 read before
		// layout is stored and read again on the next call.
		if (mScreenHeight <= 0)
			height = AdsModule._activity.getWindow().getDecorView().getHeight();
		else
			height = mScreenHeight;

		mScreenHeight = height;

		Logger.logmsg("MediatorIRSO", "getScreenHeight, mScreenHeight-->%d", mScreenHeight);
		return mScreenHeight;
	}

	private int getScreenWidth()
	{
		int width = 0;

		if (mScreenWidth <= 0)
			width = AdsModule._activity.getWindow().getDecorView().getWidth();

		else
			width = mScreenWidth;

		mScreenWidth = width;
		Logger.logmsg("MediatorIRSO", "getScreenWidth, mScreenWidth-->%d", mScreenWidth);
		return mScreenWidth;
	}

	private float getScreenDensity()
	{
		float density = 0.0f;

		// The density is read from the display metrics once, then served from the cache.
		if (0 == mDensity)
			density = AdsModule._activity.getResources().getDisplayMetrics().density;

		else
			density = mDensity;

		mDensity = density;
		Logger.logmsg("MediatorIRSO", "getScreenDensity, mDensity-->%f", mDensity);
		return mDensity;
	}
}
