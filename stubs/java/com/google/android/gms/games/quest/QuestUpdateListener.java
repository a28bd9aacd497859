/* Stand-in for Google Play Games' QuestUpdateListener: told when a quest milestone is completed. */
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
