/* Stand-in for Google Play Games' quests client. completeQuest() plays the Play Games server's part:
   it tells the listeners registered through a connected client that a quest milestone was completed. */
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * completeQuest checks each listener's client when the posted run happens, not at registration. A
 * listener reached through an unconnected client is skipped. claim only logs.
 */
public class Quests {
    private static final String TAG = "Quests";
    public static final int[] SELECT_ALL_QUESTS = {1, 2, 3, 4, 5, 6};

    private final Map<QuestUpdateListener, GoogleApiClient> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        listeners.put(listener, client);
    }

    public void claim(GoogleApiClient client, String questId, String milestoneId) {
        Log.i(TAG, "claimed quest " + questId + " milestone " + milestoneId);
    }

    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        return new Intent("com.google.android.gms.games.SHOW_QUESTS")
                .setPackage("com.google.android.gms")
                .putExtra("questSelectors", questSelectors);
    }

    public void completeQuest(String questId, String milestoneId, byte[] rewardData) {
        final Quest quest = new Quest(questId, new Milestone(milestoneId, rewardData));
        handler.post(() -> {
            for (Map.Entry<QuestUpdateListener, GoogleApiClient> entry : new ArrayList<>(listeners.entrySet())) {
                if (entry.getValue().isConnected()) {
                    entry.getKey().onQuestCompleted(quest);
                }
            }
        });
    }
}
