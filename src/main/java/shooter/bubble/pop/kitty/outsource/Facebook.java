/*
 * Creates an AppEventsLogger bound to BubbleShooterOriginal._activity at construction, so that
 * activity must be set first; no method here uses the logger afterwards.
 */
package shooter.bubble.pop.kitty.outsource;

import com.facebook.appevents.AppEventsLogger;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class Facebook {
    private AppEventsLogger mLogger;

    public Facebook() {
        mLogger = AppEventsLogger.newLogger(BubbleShooterOriginal._activity);
    }
}
