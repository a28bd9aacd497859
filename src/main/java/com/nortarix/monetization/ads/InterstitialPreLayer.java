/*
 * Shows a full-screen, transparent popup over the activity before an interstitial; it ignores taps
 * for two seconds, then becomes visible and tappable. A tap dismisses it and reports the ad as
 * finished to AdsCppManager. Whether it is shown at all depends on an AdsModule flag or the Unity
 * Ads version. The popup is built lazily and discarded on dismiss, so each showing after a dismiss
 * builds a fresh one.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.nortarix.monetization.Logger;
import com.nortarix.monetization.R;

public class InterstitialPreLayer {

	private PopupWindow mPreInterstitialPopUp;

	public void showPreInterstitial(final ViewGroup activityContentView) {
		if (!shouldShowPreInterstitialLayer()) {
			return;
		}
		AdsModule._activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						try {
							// This already runs on the UI thread, where runOnUiThread inside
							// initPoUp executes its Runnable at once, so the popup exists before
							// the next line reads it.
							if (mPreInterstitialPopUp == null)
								initPoUp();


							final View contentView = mPreInterstitialPopUp.getContentView();
							// The layout starts invisible (set in initPoUp) and disabled here, so
							// a tap in the first 2000 ms cannot trigger the dismiss click
							// listener.
							contentView.setEnabled(false);

							mPreInterstitialPopUp.showAtLocation(activityContentView, Gravity.NO_GRAVITY, 0, 0);
							mPreInterstitialPopUp.update();

							contentView.postDelayed(new Runnable() {
								public void run() {
									contentView.setVisibility(View.VISIBLE);
									contentView.setEnabled(true);
								}
							}, 2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void initPoUp() {
		AdsModule._activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						mPreInterstitialPopUp = new PopupWindow(AdsModule._activity);
						LinearLayout layout = getPopUpLayout(AdsModule._activity);

						mPreInterstitialPopUp.setContentView(layout);
						// Size is taken from the decor view when the popup is built; if the decor
						// view has not been laid out yet, both values are 0.
						mPreInterstitialPopUp.setWidth(AdsModule._activity.getWindow().getDecorView().getWidth());
						mPreInterstitialPopUp.setHeight(AdsModule._activity.getWindow().getDecorView().getHeight());
						mPreInterstitialPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						layout.setVisibility(View.INVISIBLE);
					}
				});
	}

	private LinearLayout getPopUpLayout(Activity act) {

		LinearLayout mainLayout = new LinearLayout(act);
		LayoutParams mainLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParam);
		// A tap anywhere on the full-screen layout both hides the popup and signals the native
		// side that the ad finished.
		mainLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPreInterstitial();
				AdsCppManager.callBackAdFinished();

			}
		});

		LayoutInflater inflater = LayoutInflater.from(act);
		mainLayout.addView(inflater.inflate(R.layout.pre_interstitial_popup, mainLayout, false));
		return mainLayout;
	}

	public void dismissPreInterstitial() {
		AdsModule._activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {

						try {
							if (mPreInterstitialPopUp != null && mPreInterstitialPopUp.isShowing()) {
								mPreInterstitialPopUp.dismiss();
								// Clearing the field makes the next showPreInterstitial build a
								// new popup sized to the decor view's current dimensions.
								mPreInterstitialPopUp = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * Expects at least two dot-separated numeric parts: a major above 3 returns true, otherwise a
	 * minor above 0 does, so "3.1.0" gives true and "3.0.2" gives false.
	 */
	private boolean isUnityAdsVersion31OrHigher() {
		String currentVersion = AdsModule.getUnityAdsVersion();
		String[] parts = currentVersion.split("[.]");
		int major = Integer.valueOf(parts[0]);
		if (major > 3) {
			return true;
		}
		int minor = Integer.valueOf(parts[1]);
		if (minor > 0) {
			return true;
		}
		return false;
	}



	/**
	 * The AdsModule flag wins when set; otherwise the layer is shown only when the version check
	 * returns false.
	 */
	private boolean shouldShowPreInterstitialLayer() {
		if (AdsModule.sShouldUsePreInterstitialLayer) {
			Logger.logmsg("preInterstitialConfig","Fire base config is true, showing pre layer");
			return true;
		}
		if (!isUnityAdsVersion31OrHigher()) {
			Logger.logmsg("preInterstitialConfig","Fire base config is false, but unity ads version is lower then 3.1, showing prelayer");
			return true;
		}

		Logger.logmsg("preInterstitialConfig","Fire base config is false, and unity ads version is 3.1 or higher, NOT showing prelayer");
		return false;
	}



}
