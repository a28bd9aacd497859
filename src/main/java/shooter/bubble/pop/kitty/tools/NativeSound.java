/*
 * Makes the hardware volume keys adjust the music stream for the given context, which must be an
 * Activity or the cast throws ClassCastException.
 */
package shooter.bubble.pop.kitty.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class NativeSound {

    public NativeSound(Context context) {
        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
