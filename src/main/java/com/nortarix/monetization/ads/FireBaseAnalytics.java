/*
 * Reports ad events to Firebase Analytics, tagging each with a placement name and the player's
 * current level, max level and coin balance. Both public report methods pass the event name and a
 * placement to sendFireBaseEvent, which posts the logging to the UI thread of AdsModule._activity,
 * so that activity must be set before any report is made.
 */
package com.nortarix.monetization.ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.nativeads.NativeAdLocation;
import com.nortarix.monetization.nativeads.NativeCodeBridge;

import java.util.Locale;

public class FireBaseAnalytics {
	


	/**
	 * The event name comes from the AdEvents value and the placement from the native ad location;
	 * the debug log runs right after the event has been queued, not after it has been sent.
	 */
	public static void reportFireBaseNativeAdEvent(NativeAdLocation location,AdEvents adEvent){
		sendFireBaseEvent(adEvent.getAdEventName(), location.getPlaceMentNameForFireBaseEvents());
		Logger.logmsg("NativeAdsAdMob", String.format(Locale.getDefault(), "Sending fire base event %s for location %s", adEvent,location.name()));

	}

	public static void reportFireBaseRegularAdEvent(AdType adType,AdEvents adEvent){
		Logger.logmsg("_FRBS_","FireEvent: (" +adType+","+adEvent+")");
		sendFireBaseEvent(adEvent.getAdEventName(), adType.getPlaceMentNameForFireBaseEvents());
		Logger.logmsg("AdMobAds", String.format(Locale.getDefault(), "Sending fire base event %s for ad of type %s", adEvent,adType.name()));

	}

	/**
	 * Level, max level and balance are read inside the posted Runnable, so they reflect the game
	 * state when the UI thread runs it, not when this method was called; any exception there is
	 * caught and the event is dropped with nothing logged.
	 */
	private static void sendFireBaseEvent(final String eventName,final String placementName){
		Logger.logmsg("_FRBS_","Bundle-ing: (" +eventName+","+placementName+")");


		AdsModule._activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						try {
							// The 5 is only a capacity hint; four entries are put below.
							Bundle bundle = new Bundle(5);
							int level = NativeCodeBridge.getCurrentLevel();
							int maxLevel = NativeCodeBridge.getMaxLevel();
							int coins = NativeCodeBridge.getCoinsBalance();

							bundle.putInt("i_max_level",maxLevel);
							bundle.putInt("i_level",level);
							bundle.putInt("i_balance",coins);
							bundle.putString("Placment",placementName);


							Logger.logmsg("_FRBS_","Logging");
							FirebaseAnalytics.getInstance(AdsModule._activity).logEvent(eventName, bundle);
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Codes passed to reportAdsExceptionCatch, numbered 0 to 7.
	 */
	public static final int ADS_EXCEPTION_INTERSTITIAL_MAIN = 0;
	public static final int ADS_EXCEPTION_INTERSTITIAL_INACTIVE = 1;
	public static final int ADS_EXCEPTION_INTERSTITIAL_MORE_GAMES = 2;
	public static final int ADS_EXCEPTION_BANNER = 3;
	public static final int ADS_EXCEPTION_NATIVE_BANNER = 4;
	public static final int ADS_EXCEPTION_NATIVE_INTERSTITIAL = 5;
	public static final int ADS_EXCEPTION_NATIVE_SESSION_START = 6;
	public static final int ADS_EXCEPTION_REWARDED_VIDEO = 7;

	/**
	 * The event name is the decimal text of the code with no parameters, so ADS_EXCEPTION_BANNER
	 * logs an event named "3"; unlike sendFireBaseEvent, this runs on the caller's thread.
	 */
	public static void reportAdsExceptionCatch(int type) {
		FirebaseAnalytics.getInstance(AdsModule._activity).logEvent(Integer.toString(type), null);
	}
}
