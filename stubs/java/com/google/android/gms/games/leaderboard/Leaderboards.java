/* Stand-in for Google Play Games' leaderboards client: takes submitted scores and gives the intent
   that shows the leaderboards. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
    private static final String TAG = "Leaderboards";

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS").setPackage("com.google.android.gms");
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Log.i(TAG, "score " + score + " submitted to " + leaderboardId);
    }
}
