/*
 * Opens the Play Games leaderboards, achievements or quests screen from the game activity. When
 * the client is connected, the screen is started for a result. Otherwise the request is recorded
 * in a matching flag on BubbleShooterOriginal and a connection is begun.
 */
package shooter.bubble.pop.kitty.outsource.gamecenter;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quests;

import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class GooglePlayServices {
    /**
     * All three screens share this request code, so a result cannot tell them apart.
     */
    private static final int REQUEST_GAMES_UI = 5001;
    /**
     * Static, and overwritten by each constructor call with whatever
     * BubbleShooterOriginal.progress holds at that moment.
     */
    public static GameProgress progress;

    public GooglePlayServices() {
        progress = BubbleShooterOriginal.progress;
    }

    public static void _showLeaderBoard() {
        BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
        if (activity.mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(activity.mGoogleApiClient), REQUEST_GAMES_UI);
        } else {
            // The flag is set before connect, so it is already in place when the connection
            // completes.
            activity.mShowLeaderBoard = true;
            activity.mGoogleApiClient.connect();
        }
    }

    public static void _showAchievements() {
        BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
        if (activity.mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(activity.mGoogleApiClient), REQUEST_GAMES_UI);
        } else {
            activity.mShowAchievements = true;
            activity.mGoogleApiClient.connect();
        }
    }

    public static void _showQuests() {
        BubbleShooterOriginal activity = BubbleShooterOriginal._activity;
        if (activity.mGoogleApiClient.isConnected()) {
            // SELECT_ALL_QUESTS lists quests in every state.
            activity.startActivityForResult(Games.Quests.getQuestsIntent(activity.mGoogleApiClient, Quests.SELECT_ALL_QUESTS), REQUEST_GAMES_UI);
        } else {
            activity.mShowQuests = true;
            activity.mGoogleApiClient.connect();
        }
    }
}
