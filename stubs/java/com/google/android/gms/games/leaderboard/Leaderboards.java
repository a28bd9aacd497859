/* Stand-in for Google Play Games' leaderboards client: keeps the best score submitted to each
   leaderboard (getSubmittedScore() lets tests read it) and gives the intent that shows them. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    private static final String TAG = "Leaderboards";
    private static final Map<String, Long> scores = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").setPackage("com.google.android.gms");
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
        Log.i(TAG, "score " + score + " submitted to " + leaderboardId);
    }

    public static Long getSubmittedScore(String leaderboardId) {
        return scores.get(leaderboardId);
    }
}
