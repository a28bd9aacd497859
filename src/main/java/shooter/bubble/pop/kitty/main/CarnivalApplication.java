package shooter.bubble.pop.kitty.main;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nortarix.monetization.Logger;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.analytics.AppsFlyerAnalytics;
import shooter.bubble.pop.kitty.tools.SharedPreferncesManager;

public class CarnivalApplication extends MultiDexApplication {
	private static final String TAG = "CarnivalApplication";

	public AppsFlyerAnalytics _AppsFlyerAnalytics;

	/**
	 * A leading zero makes this an octal literal, but its value is still 0.
	 */
	public static int GENERAL_TRACKER = 000;

	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-00000000-0";

	/**
	 * Enum used to identify the tracker that needs to be used for tracking.
	 *
	 * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
	 * storing them all in Application object helps ensure that they are created only once per
	 * application instance.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that concurrent callers create at most one tracker per name; later calls
	 * return the cached one.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;

			// APP_TRACKER is configured from the XML resource, and every other name uses
			// PROPERTY_ID.
			if(trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(R.xml.app_tracker);
			}
			else {
				t = analytics.newTracker(PROPERTY_ID);
			}
			// disable advertising id collection
			t.enableAdvertisingIdCollection(false);
			 t.enableAutoActivityTracking(true);
			 t.enableExceptionReporting(true);

			mTrackers.put(trackerId, t);
		}

		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// This must run before anything reads preferences, including the logging flag read further
		// down.
		SharedPreferncesManager.init(this);
		
		Fabric.with(this, new Crashlytics());

		getTracker(TrackerName.APP_TRACKER);

		_AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();

		if (_AppsFlyerAnalytics.isEnabled()) {
			_AppsFlyerAnalytics.initSdK(this);
		}



		// Logging for this launch follows a flag stored in preferences.
		boolean isEnableLog = SharedPreferncesManager.getBoolean("logging_enabled");

		if (isEnableLog) {
			Logger.setJavaLogFlagEnable(true);
		}else{
			Logger.setJavaLogFlagEnable(false);
		}

	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs the secondary dex files before onCreate, so classes stored there can load.
		MultiDex.install(this);
	}
}
