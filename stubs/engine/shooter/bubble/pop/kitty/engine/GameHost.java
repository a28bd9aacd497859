/*
 * Stand-in for Android's part around the game (Robolectric is the device here): starts
 * CarnivalApplication and BubbleShooterOriginal on a device with an id and with the Play Store's
 * billing service answering the bind, launches the app's own activities that the app started as
 * the system would (other intents are only reported), delivers a user's taps, hands results back,
 * and ends the lifecycle.
 */
package shooter.bubble.pop.kitty.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.PlayStoreBillingService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class GameHost {
    public static ActivityController<BubbleShooterOriginal> game;
    /** The app's own activities that are running, and every intent the app started, in order. */
    public static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
    public static final List<Intent> started = new ArrayList<>();
    private static final List<Activity> answering = new ArrayList<>();

    public static BubbleShooterOriginal start() {
        return start(null);
    }

    /** Starts the game as its launcher would, or from the given intent (an app link, a notification). */
    public static BubbleShooterOriginal start(Intent intent) {
        GameEngine.received.clear();
        launched.clear();
        started.clear();
        answering.clear();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", PlayStoreBillingService.class.getName()), new PlayStoreBillingService());
        game = Robolectric.buildActivity(BubbleShooterOriginal.class, intent).setup();
        settle();
        return game.get();
    }

    /** Runs the main looper, launches what was started and ends the app's activities that finished. */
    public static void settle() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            List<Intent> forResult = new ArrayList<>();
            ShadowActivity.IntentForResult nextForResult;
            while ((nextForResult = shadowOf(app).getNextStartedActivityForResult()) != null) {
                if (nextForResult.requestCode >= 0) {
                    forResult.add(nextForResult.intent);
                }
            }
            List<Intent> startedNow = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                startedNow.add(0, next); // Robolectric hands the newest first
            }
            for (Intent intent : startedNow) {
                started.add(intent);
                Class<? extends Activity> own = ownActivity(intent);
                if (own != null) {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(own, intent).setup();
                    launched.add(controller);
                    if (forResult.contains(intent)) {
                        answering.add(controller.get());
                    }
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(launched)) {
                if (controller.get().isFinishing()) {
                    end(controller);
                    changed = true;
                }
            }
        }
    }

    /** Delivers a user's tap on the view with that id name (e.g. "close_btn") in the topmost activity. */
    public static boolean tap(String idName) {
        Activity top = launched.isEmpty() ? game.get() : launched.get(launched.size() - 1).get();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        boolean tapped = top.findViewById(id).performClick();
        settle();
        return tapped;
    }

    /** Pauses, stops and destroys the app's activities, the game last. */
    public static void stop() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(launched)) {
            controller.get().finish();
            end(controller);
        }
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void end(ActivityController<? extends Activity> controller) {
        launched.remove(controller);
        controller.pause().stop().destroy();
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        if (answering.remove(activity)) {
            shadowOf(game.get()).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> ownActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
