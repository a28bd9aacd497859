/* Stand-in for Google Play Games' Games entry point: the API, scope and the quests, leaderboards
   and achievements clients the app uses. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.quest.Quests;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("games");
    public static final Quests Quests = new Quests();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    private Games() {
    }
}
