/* Stand-in for Google Play Games' quest Milestone: its id and the reward data set for it. */
package com.google.android.gms.games.quest;

public class Milestone {
    private final String milestoneId;
    private final byte[] completionRewardData;

    Milestone(String milestoneId, byte[] completionRewardData) {
        this.milestoneId = milestoneId;
        this.completionRewardData = completionRewardData;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }
}
