/*
 * Stand-in for the game engine's host, android.app.NativeActivity (libcocos2dcpp.so is not rebuilt).
 * NativeActivity.onCreate casts getClassLoader() to BaseDexClassLoader and dlopen()s the game's
 * .so, neither of which exists on the JVM. This shadow skips that and runs only Activity.onCreate
 * (sets mCalled, dispatches ActivityLifecycleCallbacks.onActivityCreated, restores fragments).
 * Its other lifecycle methods only call NativeActivity's native methods, which Robolectric's
 * instrumentation of android.* already turns into no-ops. It must extend ShadowActivity, and the
 * reflector call must be @Direct (a plain reflective call re-dispatches to this shadow).
 * Part of the game engine's stand-in; registered in robolectric.properties.
 */
package shooter.bubble.pop.kitty.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
