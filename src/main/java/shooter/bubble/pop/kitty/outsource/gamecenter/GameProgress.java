/*
 * Submits the game's highest level, read from native code, as the score on a Play Games
 * leaderboard. The leaderboard id comes from a string resource. When the client is not connected
 * nothing is submitted and nothing is kept for later.
 */
package shooter.bubble.pop.kitty.outsource.gamecenter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.nortarix.monetization.Logger;
import com.nortarix.monetization.nativeads.NativeCodeBridge;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class GameProgress {
    private static final String TAG = "GameProgress";

    public void Save(GoogleApiClient client) {
        if (client.isConnected()) {
            int maxLevel = NativeCodeBridge.getMaxLevel();
            Games.Leaderboards.submitScore(client, BubbleShooterOriginal._activity.getString(R.string.leaderboard_levels_id), maxLevel);
            Logger.logmsg(TAG, "Submitted max level " + maxLevel);
        }
    }
}
