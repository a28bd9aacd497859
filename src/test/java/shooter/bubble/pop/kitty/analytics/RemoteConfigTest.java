/*
 * Checks that remote-config server values reach RemoteConfig's getters, both when they parse and
 * when they fall back. startWith writes the three KEYS by position and then starts the game. The
 * test stops and restarts between its two rounds, so each round's values are read by a fresh
 * start.
 */
package shooter.bubble.pop.kitty.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String[] KEYS = {"testparam", "promotional_dialog", "video_focused_oom_non_payers_abstract"};

    @After
    public void tearDown() {
        GameHost.stop();
        for (String key : KEYS) {
            FirebaseRemoteConfig.setServerValue(key, null);
        }
    }

    /**
     * Values match KEYS by index, so exactly three must be passed, and fewer throws
     * ArrayIndexOutOfBoundsException. A null value leaves that key unset.
     */
    private static void startWith(String... values) {
        for (int i = 0; i < KEYS.length; i++) {
            FirebaseRemoteConfig.setServerValue(KEYS[i], values[i]);
        }
        GameHost.start();
    }

    @Test
    public void serverValuesReachTheGameAndUnparsableOnesFallBack() {
        startWith("7", "{\"on\":1,\"campaign_id\":5}",
                "{\"out_of_moves_flow\":\"video_focused\",\"cap\":5,\"cool\":2,\"timer\":20}");
        assertEquals(7, RemoteConfig._getStartPresentMove());
        // With campaign_id 5, the dialog is offered for 5 but not 6. Once 5 is marked shown, it is
        // offered no more.
        assertFalse(RemoteConfig._shouldShowPromotionalDialog(6));
        assertTrue(RemoteConfig._shouldShowPromotionalDialog(5));
        RemoteConfig._setShownPromotionalDailod(5);
        assertFalse(RemoteConfig._shouldShowPromotionalDialog(5));
        assertTrue(RemoteConfig._getIsVideoFocusedOOMon());
        assertEquals(20, RemoteConfig._getRoboOutMovesTimer());
        assertEquals(5, RemoteConfig._getRoboOutMovesCap());
        assertEquals(2, RemoteConfig._getInterAfterRVcooldown());
        GameHost.stop();
        // Second round: "seven" is not a number and gives 4. With cap and cool absent they give 3
        // and 0, and the non-numeric timer gives 10. The video-focused check is false even though
        // out_of_moves_flow is video_focused.
        startWith("seven", null, "{\"out_of_moves_flow\":\"video_focused\",\"timer\":\"soon\"}");
        assertEquals(4, RemoteConfig._getStartPresentMove());
        assertFalse(RemoteConfig._getIsVideoFocusedOOMon());
        assertEquals(10, RemoteConfig._getRoboOutMovesTimer());
        assertEquals(3, RemoteConfig._getRoboOutMovesCap());
        assertEquals(0, RemoteConfig._getInterAfterRVcooldown());
    }
}
