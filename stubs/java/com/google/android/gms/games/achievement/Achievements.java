/* Stand-in for Google Play Games' achievements client: gives the intent that shows them. */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").setPackage("com.google.android.gms");
    }
}
