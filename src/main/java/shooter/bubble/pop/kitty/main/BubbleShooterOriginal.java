/*
 * Hosts the game's native engine inside a NativeActivity and connects it to Android and to outside
 * SDKs. onCreate loads the native library and puts an empty layout in place as the content view.
 * It then sets up Facebook, in-app billing, analytics, ads, the Google Play Games client,
 * cross-promotion and notifications. Lifecycle callbacks are forwarded to the shared ads module
 * and connect or disconnect the Games client. onActivityResult passes results on to ads, sign-in
 * resolution, billing and Facebook. Static helpers reach the running instance through _activity,
 * and two native callbacks report installed packages and days away to the engine.
 */
package shooter.bubble.pop.kitty.main;

import android.app.Dialog;
import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.JsonReader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import bolts.AppLinks;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.CrossPromotionTracker;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.analytics.AppsFlyerAnalytics;
import shooter.bubble.pop.kitty.analytics.FireBaseAnalytics;
import shooter.bubble.pop.kitty.analytics.FireBaseStorage;
import shooter.bubble.pop.kitty.analytics.IdentifyAppsEvent;
import shooter.bubble.pop.kitty.analytics.RemoteConfig;
import shooter.bubble.pop.kitty.outsource.Facebook;
import shooter.bubble.pop.kitty.outsource.InAppPurchases;
import shooter.bubble.pop.kitty.outsource.gamecenter.GameCenter;
import shooter.bubble.pop.kitty.outsource.gamecenter.GameProgress;
import shooter.bubble.pop.kitty.outsource.gamecenter.GooglePlayServices;
import shooter.bubble.pop.kitty.outsource.notifications.Notifications;
import shooter.bubble.pop.kitty.tools.DataCleaner;
import shooter.bubble.pop.kitty.tools.NativeSound;
import shooter.bubble.pop.kitty.tools.SharedPreferncesManager;

public class BubbleShooterOriginal extends NativeActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, QuestUpdateListener, CrossPromotionTracker {
    /**
     * The market scheme link is tried first; RateUsTask falls back to the https link when no
     * installed app handles the market scheme.
     */
    private static final String M_RATE_LINK = "market://details?id=shooter.bubble.pop.kitty";
    private static final String M_RATE_LINK_HTTP = "https://play.google.com/store/apps/details?id=shooter.bubble.pop.kitty";
    private static final String privacyLink = "http://www.studio.example/privacy-policy/";
    private static final String termsLink = "https://www.studio.example/terms-and-conditions/";
    /**
     * Assigned in onCreate. Every static helper below dereferences it, so calling one before
     * onCreate has run throws a NullPointerException.
     */
    public static BubbleShooterOriginal _activity;
    /**
     * Together with end_timestamp this bounds the install-time window read by getPriceMultiplier;
     * a zero in either one turns the window off.
     */
    private static long begin_timestamp;
    public static CallbackManager callbackManager;
    /**
     * Multiplier returned by getCoinsAmountMultiplier when the first install time falls inside the
     * start and end window below; a zero bound turns the window off.
     */
    private static int coins_show_test_multiplier = 1;
    private static long coins_show_test_timestamp_end;
    private static long coins_show_test_timestamp_start;
    private static long end_timestamp;
    /**
     * Set from the binder when the billing service connects and reset to null when it disconnects,
     * so null means there is no live billing binding.
     */
    public static IInAppBillingService mService;
    private static double price_multiplier = 1.0d;
    public static GameProgress progress;
    public static AdsModule sAdsModule;
    public static String strSegmentation = "";
    public static Uri target;
    private static String user_property = "";
    public AppsFlyerAnalytics _AppsFlyerAnalytics;
    public FireBaseAnalytics _FireBaseAnalytics;
    public FireBaseStorage _FireBaseStorage;
    public BroadcastReceiver br;
    public Facebook facebook;
    public GameCenter gameCenter;
    private GooglePlayServices googlePlay;
    public InAppPurchases inapp;
    public ViewGroup mActivityContentView;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Stops a second sign-in resolution from starting while one is running. It is cleared in
     * onActivityResult for request 12321, or when the error dialog is dismissed.
     */
    private boolean mResolvingError;
    private Intent serviceIntent;
    /**
     * These three flags record a pending request for a Games screen. onConnectionFailed only tries
     * to recover while one is set, and onConnected shows the matching screen and clears its flag.
     */
    public boolean mShowLeaderBoard = false;
    public boolean mShowAchievements = false;
    public boolean mShowQuests = false;
    ServiceConnection mServiceConn = new BillingServiceConnection();
    private NativeSound nativeSound;

    /**
     * Opens the store page for this app with request code 100, so the result comes back through
     * onActivityResult.
     */
    class RateUsTask implements Runnable {
        public void run() {
            // This cross-promotion call is made before each external screen that this class
            // launches.
            CrossPromotion.nativeOpened();
            Intent i = new Intent(Intent.ACTION_VIEW);
            try {
                i.setData(Uri.parse(BubbleShooterOriginal.M_RATE_LINK));
                BubbleShooterOriginal.this.startActivityForResult(i, 100);
            } catch (ActivityNotFoundException anfe) {
                i.setData(Uri.parse(BubbleShooterOriginal.M_RATE_LINK_HTTP));
                BubbleShooterOriginal.this.startActivityForResult(i, 100);
            }
        }
    }

    /**
     * If no app can view the link, the exception is printed and nothing opens; nativeOpened runs
     * only after the launch succeeds.
     */
    class PrivacyPolicyTask implements Runnable {
        public void run() {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BubbleShooterOriginal.privacyLink));
                BubbleShooterOriginal.this.startActivityForResult(i, 100);
                CrossPromotion.nativeOpened();
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * Same flow as PrivacyPolicyTask: a failed launch is printed, and nativeOpened runs only after
     * a successful start.
     */
    class TermsTask implements Runnable {
        public void run() {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(BubbleShooterOriginal.termsLink));
                BubbleShooterOriginal.this.startActivityForResult(i, 100);
                CrossPromotion.nativeOpened();
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * Bound in onCreate and unbound in onDestroy. It keeps the static mService in step with the
     * state of the billing service binding.
     */
    class BillingServiceConnection implements ServiceConnection {
        public void onServiceDisconnected(ComponentName name) {
            BubbleShooterOriginal.mService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            BubbleShooterOriginal.mService = IInAppBillingService.Stub.asInterface(service);
            try {
                // Prices are requested only after mService is set. An OutOfMemoryError here is
                // printed and swallowed, so the connection callback still finishes.
                BubbleShooterOriginal.this.inapp.GetAllPrices();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sign_up_method", "google_loggin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The app is reported as active only after the Facebook SDK reports that it has finished
     * initialising.
     */
    class FacebookInitCallback implements FacebookSdk.InitializeCallback {
        public void onInitialized() {
            Logger.logmsg("StudioFBSDK", "Facebook SDK was initialized successfully");
            AppEventsLogger.activateApp(BubbleShooterOriginal.this.getApplication());
        }
    }

    static class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {
        public void onDeferredAppLinkDataFetched(AppLinkData url) {
        }
    }

    /**
     * Receives the outcome of the asynchronous ReLinker load that loadCocos2dx starts.
     */
    class NativeLibraryLoadListener implements ReLinker.LoadListener {
        public void success() {
            Log.i("ReLinker Studio", "Load cocos native library successfully");
        }

        public void failure(Throwable t) {
            Log.e("ReLinker Studio", "Load cocos native library is failed");
            // Below Lollipop the retry uses ReLinker's recursive mode, which also loads the
            // library's dependencies; newer versions retry with the plain system loader.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ReLinker.recursively().loadLibrary(BubbleShooterOriginal._activity, "cocos2dcpp");
            } else {
                System.loadLibrary("cocos2dcpp");
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Initialised before super.onCreate and before this method reads the logging_enabled flag
        // further down.
        SharedPreferncesManager.init(this);
        super.onCreate(savedInstanceState);
        // Must be set before loadCocos2dx, which passes _activity as the Context to ReLinker.
        _activity = this;
        loadCocos2dx();
        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once. As a
        // result mActivityContentView exists before it is handed to AdsModule below.
        runOnUiThread(new Runnable() {
            public void run() {
                BubbleShooterOriginal.this.activateAccelerator();
                // This empty LinearLayout becomes the window's content view and is the container
                // that AdsModule receives.
                BubbleShooterOriginal.this.mActivityContentView = new LinearLayout(BubbleShooterOriginal._activity);
                BubbleShooterOriginal.this.setContentView(BubbleShooterOriginal.this.mActivityContentView);
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FacebookSdk.sdkInitialize(getApplicationContext(), new FacebookInitCallback());
        _activity.facebook = new Facebook();
        target = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        progress = new GameProgress();
        this.gameCenter = new GameCenter();
        // Setting the package makes the bind intent explicit. Android rejects implicit service
        // intents from Lollipop on, and this also limits the binding to the Play Store app.
        this.serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        this.serviceIntent.setPackage("com.android.vending");
        this.inapp = new InAppPurchases();
        this._AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        this._FireBaseAnalytics = new FireBaseAnalytics();
        if (this._FireBaseAnalytics.isEnabled()) {
            this._FireBaseAnalytics.initSdK(this);
        }
        this._FireBaseStorage = new FireBaseStorage();
        if (this._FireBaseStorage.isEnabled()) {
            this._FireBaseStorage.initStorage(this);
            this._FireBaseStorage.getJsonFromFirebaseStorage("SalesCMSConfiguration");
        }
        // Bound only after inapp exists, because onServiceConnected calls inapp.GetAllPrices.
        bindServiceCon();
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        // Deferred app-link data is requested only when the launch intent has no target URL of its
        // own.
        if (targetUrl != null) {
            Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
        } else {
            AppLinkData.fetchDeferredAppLinkData(_activity, new DeferredAppLinkHandler());
        }
        callbackManager = CallbackManager.Factory.create();
        this.googlePlay = new GooglePlayServices();
        // This activity serves as both the connection and the failure listener. The client is
        // connected in onStart and disconnected in onStop.
        _activity.mGoogleApiClient = new GoogleApiClient.Builder(_activity).addConnectionCallbacks(_activity).addOnConnectionFailedListener(_activity).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
        DataCleaner.getInstance().checkCacheSize();
        // Receives the content view made above; AdsCppManager then shares the same module
        // instance.
        sAdsModule = new AdsModule(_activity, this.mActivityContentView, new BridgeInterfaceMethods());
        AdsCppManager.setAdsModule(sAdsModule);
        CrossPromotion.initCrossPromotion(_activity);
        // The flag is saved by setJavaLogFlagEnable, so cross-promotion Java logging stays enabled
        // across restarts once it has been switched on.
        if (SharedPreferncesManager.getBoolean("logging_enabled")) {
            CrossPromotion.getInstance().setJavaLoggingEnabled();
        }
        Notifications.InitNotificationData(getIntent());
        this.nativeSound = new NativeSound(this);
        // Registers the package receiver br, which onDestroy unregisters; if this is skipped, that
        // unregister throws IllegalArgumentException.
        CrossPromotionGameInstalledEvent();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                editor.putBoolean("cp installed event active", true);
                editor.apply();
            }
            // Once "yes" has been stored, later launches skip the installed-apps check, so it runs
            // on one launch only.
            if (!prefs.getString("checked apps identification", "").equals("yes")) {
                if (editor != null) {
                    editor.putString("checked apps identification", "yes");
                    editor.apply();
                }
                IdentifyAppsEvent.CheckInstalledApps(this);
            }
        }
        new RemoteConfig();
    }

    public void hideNavigationBar() {
        // Takes effect only when the device runs exactly Android 10; on other versions the system
        // bars are left as they are.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            // Sticky immersive mode hides the navigation bar until the user swipes. It is applied
            // again on each focus change, so the bar is hidden again when focus returns.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * The load is asynchronous; NativeLibraryLoadListener logs success or retries on failure.
     */
    private void loadCocos2dx() {
        ReLinker.loadLibrary(_activity, "cocos2dcpp", new NativeLibraryLoadListener());
    }

    // Hardware acceleration is left off on the device/OS combinations checked below.
    private void activateAccelerator() {
        // The model is upper-cased so that the startsWith check ignores case; for example, a
        // Samsung SM-A105 on Android 9 returns early.
        String vendor = Build.MANUFACTURER.toUpperCase();
        String model = Build.MODEL.toUpperCase();
        // Any Huawei device on Android 9 also returns early; every other device gets the window
        // flag set below.
        if ((vendor.equalsIgnoreCase("SAMSUNG") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P && model.startsWith("SM-A10")) || (vendor.equalsIgnoreCase("HUAWEI") && Build.VERSION.SDK_INT == Build.VERSION_CODES.P)) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * While the activity is alive, each package-added broadcast is sent to the engine and saved in
     * "Purchases_Log". On the next call, a saved name is replayed once and then blanked.
     */
    public void CrossPromotionGameInstalledEvent() {
        this.br = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // For a data URI such as package:com.example.app this yields com.example.app.
                String apkName = intent.getData().getEncodedSchemeSpecificPart();
                BubbleShooterOriginal.callBackInstalledAPK(apkName);
                SharedPreferences.Editor editor = BubbleShooterOriginal._activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE).edit();
                editor.putString("installed apk", apkName);
                editor.commit();
            }
        };
        SharedPreferences prefs = _activity.getSharedPreferences("Purchases_Log", Context.MODE_PRIVATE);
        // Replays a name left by an earlier receiver call. Blanking it afterwards means each
        // stored name is reported once.
        if (!prefs.getString("installed apk", "").equals("")) {
            callBackInstalledAPK(prefs.getString("installed apk", ""));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("installed apk", "");
            editor.commit();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this scheme to
        // match them.
        filter.addDataScheme("package");
        registerReceiver(this.br, filter);
    }

    void bindServiceCon() {
        bindService(this.serviceIntent, this.mServiceConn, Context.BIND_AUTO_CREATE);
    }

    protected void onPause() {
        // Ads are paused before super.onPause; onResume reverses the order and resumes them after
        // super.onResume.
        sAdsModule.onPause();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at launch, so coming back to a backgrounded game can
        // also fire the event.
        handleReturendDayEvent();
        sAdsModule.onResume();
    }

    /**
     * The last event time comes from preferences, defaulting to the first install time, and a
     * value in the launch intent overrides it. When at least a full day has passed, the engine
     * gets the whole days elapsed. For example, 50 hours gives 2. Both the intent and preferences
     * are then set to now, so the next report needs another full day.
     */
    private void handleReturendDayEvent() {
        try {
            PackageInfo info = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            long lastEventTime = PreferenceManager.getDefaultSharedPreferences(_activity).getLong("lastUserReturnEvent", info.firstInstallTime);
            if (getIntent().getExtras() != null) {
                lastEventTime = getIntent().getExtras().getLong("lastUserReturnEvent", lastEventTime);
            }
            if (System.currentTimeMillis() - lastEventTime >= DateUtils.DAY_IN_MILLIS) {
                // The cast truncates, so anything from 24 up to 47 hours reports 1 day.
                callBackReturnedDayEvent((int) ((System.currentTimeMillis() - lastEventTime) / DateUtils.DAY_IN_MILLIS));
                getIntent().putExtra("lastUserReturnEvent", System.currentTimeMillis());
                PreferenceManager.getDefaultSharedPreferences(_activity).edit().putLong("lastUserReturnEvent", System.currentTimeMillis()).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on every focus change, including focus loss, so the Android 10 immersive flags
        // are set again each time.
        hideNavigationBar();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void onStart() {
        super.onStart();
        // Pending leaderboard and achievement requests are cleared on each start, so a request
        // from before the stop is not shown after reconnecting.
        _activity.mShowLeaderBoard = false;
        _activity.mShowAchievements = false;
        _activity.mGoogleApiClient.connect();
        sAdsModule.onStart();
    }

    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart, so the Games client is connected only while the
        // activity is visible.
        _activity.mGoogleApiClient.disconnect();
        sAdsModule.onStop();
    }

    protected void onDestroy() {
        sAdsModule.onDestroy();
        // The billing helper is disposed and its static reference cleared. The unbind and
        // unregister calls below undo bindService in onCreate and registerReceiver in
        // CrossPromotionGameInstalledEvent.
        if (InAppPurchases.mHelper != null) {
            InAppPurchases.mHelper.dispose();
        }
        InAppPurchases.mHelper = null;
        unbindService(this.mServiceConn);
        unregisterReceiver(this.br);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        sAdsModule.onActivityResult(requestCode);
        // This checks the result code, not the request code, so it disconnects the Games client
        // for a result from any request.
        if (responseCode == 10001) {
            this.mGoogleApiClient.disconnect();
        }
        // 12321 is the request code that onConnectionFailed passes to startResolutionForResult. It
        // reconnects only when the user resolved the problem and the client is neither connecting
        // nor connected.
        if (requestCode == 12321) {
            _activity.mResolvingError = false;
            if (responseCode == RESULT_OK) {
                if (!(this.mGoogleApiClient.isConnecting() || this.mGoogleApiClient.isConnected())) {
                    CrossPromotion.nativeOpened();
                    this.mGoogleApiClient.connect();
                }
            }
        }
        // The billing helper is asked first. It is consulted only once its setup is done, and
        // results it does not consume go to the superclass.
        if (InAppPurchases.mHelper != null && InAppPurchases.mHelper.isSetupDone() && !InAppPurchases.mHelper.handleActivityResult(requestCode, responseCode, data)) {
            super.onActivityResult(requestCode, responseCode, data);
        }
        // Facebook's callback manager only sees results that carry data.
        if (data != null && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, data);
        }
        super.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Returns false when there is no active network; otherwise the active network has to be both
     * connected and available.
     */
    public static boolean HasInternetConnection() {
        NetworkInfo networkInfo = ((ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    /**
     * Returns true when the first install time is at or after local midnight of a fixed cutoff day
     * set in the calendar. A failed lookup or any exception returns false.
     */
    public static boolean getIfNewUser_23_7_17() {
        boolean isNewUser = false;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("Dana", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("Dana", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2017);
            calendar.set(Calendar.MONTH, Calendar.JULY);
            calendar.set(Calendar.DAY_OF_MONTH, 23);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date maxAllowedDate = calendar.getTime();
            calendar.setTime(new Date(pInfo.firstInstallTime));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.getTime();
            calendar.setTime(new Date(pInfo.lastUpdateTime));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.getTime();
            if (pInfo.firstInstallTime >= maxAllowedDate.getTime()) {
                isNewUser = true;
            }
        } catch (Exception e) {
        }
        return isNewUser;
    }

    /**
     * Static entry point that forwards to the running instance, which posts RateUsTask to the UI
     * thread.
     */
    public static void rateUsClicked() {
        _activity._rateUsClicked();
    }

    public void _rateUsClicked() {
        try {
            _activity.runOnUiThread(new RateUsTask());
        } catch (ActivityNotFoundException anfe) {
        }
    }

    public void onConnectionSuspended(int cause) {
    }

    /**
     * Does nothing unless a Games screen was requested and no resolution is already running. It
     * launches the error's own resolution when there is one, or else shows an error dialog whose
     * dismissal clears mResolvingError.
     */
    public void onConnectionFailed(ConnectionResult result) {
        if (!_activity.mResolvingError) {
            if (_activity.mShowLeaderBoard || _activity.mShowAchievements || _activity.mShowQuests) {
                CrossPromotion.nativeOpened();
                if (result.hasResolution()) {
                    try {
                        _activity.mResolvingError = true;
                        // The outcome comes back to onActivityResult with request code 12321,
                        // which clears the flag and retries the connection.
                        result.startResolutionForResult(_activity, 12321);
                        return;
                    } catch (IntentSender.SendIntentException e) {
                        return;
                    }
                }
                _activity.mResolvingError = true;
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), _activity, 0);
                errorDialog.setOnDismissListener(dialog -> _activity.mResolvingError = false);
                errorDialog.show();
            }
        }
    }

    public void onConnected(Bundle connectionHint) {
        // Progress is saved on every successful connection, before any pending screen is shown.
        GooglePlayServices.progress.Save(_activity.mGoogleApiClient);
        // At most one pending screen is shown per connection, in the order leaderboard, then
        // achievements, then quests. A lower request stays flagged for a later connection.
        if (_activity.mShowLeaderBoard) {
            CrossPromotion.nativeOpened();
            GooglePlayServices._showLeaderBoard();
            _activity.mShowLeaderBoard = false;
        } else if (_activity.mShowAchievements) {
            CrossPromotion.nativeOpened();
            this.googlePlay._showAchievements();
            _activity.mShowAchievements = false;
        } else if (_activity.mShowQuests) {
            CrossPromotion.nativeOpened();
            this.googlePlay._showQuests();
            _activity.mShowQuests = false;
        }
        // The quest listener is registered again on each connection, so onQuestCompleted receives
        // quest completions while connected.
        Games.Quests.registerQuestUpdateListener(this.mGoogleApiClient, this);
    }

    /**
     * Claims the current milestone, then reads its reward data as a JSON object whose first value
     * is an int; the key is read but ignored. For example, {"coins":50} with 120 stored coins
     * saves 170.
     */
    public void onQuestCompleted(Quest quest) {
        Games.Quests.claim(this.mGoogleApiClient, quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId());
        int reward = 0;
        JsonReader json = new JsonReader(new InputStreamReader(new ByteArrayInputStream(new String(quest.getCurrentMilestone().getCompletionRewardData(), Charset.forName("UTF-8")).getBytes())));
        try {
            json.beginObject();
            json.nextName();
            reward = json.nextInt();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);
            int coins = prefs.getInt("coins", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("coins", coins + reward);
            editor.commit();
            json.endObject();
            json.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        // True only for SUCCESS; any other status, such as a missing or outdated Play services,
        // gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_activity) == ConnectionResult.SUCCESS;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getCurrentAppVersionCode() {
        int ret = 0;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("Eli", "pInfo.versionCode : " + pInfo.versionCode);
            ret = pInfo.versionCode;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Equal first install and last update times mean the app has not been updated since it was
     * installed; any lookup failure returns false.
     */
    public static boolean getIfNewUser() {
        boolean isNewUser = false;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("Eli", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("Eli", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            if (pInfo.firstInstallTime == pInfo.lastUpdateTime) {
                isNewUser = true;
            }
        } catch (Exception e) {
        }
        return isNewUser;
    }

    /**
     * Returns price_multiplier only when both window bounds are set and the first install time
     * lies within them, bounds included. Otherwise the result is 1.0, including when the package
     * lookup fails.
     */
    public static double getPriceMultiplier() {
        if (begin_timestamp == 0 || end_timestamp == 0) {
            return 1.0d;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1.0d;
        }
        if (packageInfo.firstInstallTime < begin_timestamp || packageInfo.firstInstallTime > end_timestamp) {
            return 1.0d;
        }
        return price_multiplier;
    }

    /**
     * Month is 1-based here; for example, month=3 becomes Calendar.MONTH 2, because Calendar
     * counts months from 0. The result is true only when the app has been updated since install
     * and was first installed before local midnight of the given day.
     */
    public static boolean getIfFromUpdateWithDateLimit(int day, int month, int year) {
        boolean isFromUpdate = false;
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("Eli", "pInfo.firstInstallTime : " + pInfo.firstInstallTime);
            Log.i("Eli", "pInfo.lastUpdateTime : " + pInfo.lastUpdateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date date = calendar.getTime();
            if (pInfo.firstInstallTime != pInfo.lastUpdateTime && pInfo.firstInstallTime < date.getTime()) {
                isFromUpdate = true;
            }
        } catch (Exception e) {
        }
        return isFromUpdate;
    }

    /**
     * The decor view's height is 0 until it has been laid out, so early calls return 0; the same
     * holds for getScreenWidth.
     */
    public int getScreenHeight() {
        return getWindow().getDecorView().getHeight();
    }

    public int getScreenWidth() {
        return getWindow().getDecorView().getWidth();
    }

    public float getDensityFactor() {
        return _activity.getResources().getDisplayMetrics().density;
    }

    /**
     * True for the large and xlarge screen-size buckets; small and normal screens give false.
     */
    public static boolean isTablet() {
        boolean xlarge = (_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean large = (_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        return xlarge || large;
    }

    public static void privacyAndPolicyClicked() {
        _activity._privacyAndPolicyClicked();
    }

    private void _privacyAndPolicyClicked() {
        _activity.runOnUiThread(new PrivacyPolicyTask());
    }

    public static void termsAndConditionsClicked() {
        _activity._termsAndConditionsClicked();
    }

    private void _termsAndConditionsClicked() {
        _activity.runOnUiThread(new TermsTask());
    }

    /**
     * Same window check as getPriceMultiplier, applied to the coins bounds, with 1 as the
     * fallback, including when the package lookup fails.
     */
    public static int getCoinsAmountMultiplier() {
        if (coins_show_test_timestamp_start == 0 || coins_show_test_timestamp_end == 0) {
            return 1;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (packageInfo.firstInstallTime < coins_show_test_timestamp_start || packageInfo.firstInstallTime > coins_show_test_timestamp_end) {
            return 1;
        }
        return coins_show_test_multiplier;
    }

    /**
     * Builds a multi-line report of install and update dates, version code and name, package name
     * and APK size. Any exception returns an empty string.
     */
    public static String getVersionInfo() {
        String ret = "";
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            File applicationFile = new File(_activity.getPackageManager().getApplicationInfo(_activity.getPackageName(), 0).publicSourceDir);
            // Integer division rounds down to whole megabytes; for example, 25,000,000 bytes gives
            // 24414 after the first division and 23 after the second.
            long apkSizeMB = applicationFile.length() / 1024 / 1024;
            ret = "First install time : " + getDate(pInfo.firstInstallTime) + "\n" + "Last update time : " + getDate(pInfo.lastUpdateTime) + "\n" + "Version code : " + pInfo.versionCode + "\n" + "Version name : " + pInfo.versionName + "\n" + "package name : " + pInfo.packageName + "\n" + "apk size : " + apkSizeMB + "\n";
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Formats the time as day-month-year in the device's default time zone.
     */
    private static String getDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getCurrentAppVersionName() {
        try {
            PackageInfo pInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            Log.i("Eli", "pInfo.versionName : " + pInfo.versionName);
            return pInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public void AppsFlyerHandler() {
        if (this._AppsFlyerAnalytics.isEnabled()) {
            AppsFlyerAnalytics.trackEventAppsFlyerInterstialTap();
        }
    }

    /**
     * The flag is saved so that onCreate can turn cross-promotion logging on at the next start,
     * and it is also applied to Logger right away.
     */
    public static void setJavaLogFlagEnable(boolean enable) {
        Log.i("studioqalogs", String.format(Locale.getDefault(), "Log Flag was set to %b", enable));
        SharedPreferncesManager.setBoolean("logging_enabled", enable);
        Logger.setJavaLogFlagEnable(enable);
    }

    public static String getInterstitialId() {
        return _activity.getResources().getString(R.string.admob_interstitial_ad_unit_id);
    }

    public static String getBannerId() {
        return _activity.getResources().getString(R.string.admob_banner_ad_unit_id);
    }

    public static String getAppId() {
        return _activity.getResources().getString(R.string.admob_app_id);
    }

    /**
     * Tries the SIM country first. CDMA phones then fall back to the locale's country, and other
     * phones try the network country before using the locale. Valid codes must be two letters, and
     * any exception returns an empty string.
     */
    public static String getUserCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                Logger.logmsg("StudioQaLogs>>>>", "country from sim: " + simCountry);
                // The code is upper-cased with Locale.US so that the result stays the same
                // whatever the device's default locale is.
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
            } else {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry == null || networkCountry.length() != 2) {
                    return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
                }
                Logger.logmsg("StudioQaLogs>>>>", "country from network: " + networkCountry);
                return networkCountry.toUpperCase(Locale.US);
            }
        } catch (Exception e) {
            return "";
        }
    }

    public void adDissmissed(PromotionalAd promotionalAd) {
    }

    /**
     * Implemented in the native library that loadCocos2dx loads. It is called by the package
     * receiver and when a saved package name is replayed.
     */
    public static native void callBackInstalledAPK(String apkName);

    /**
     * Receives the whole number of days computed in handleReturendDayEvent, which is always at
     * least 1.
     */
    public static native void callBackReturnedDayEvent(int days);
}
