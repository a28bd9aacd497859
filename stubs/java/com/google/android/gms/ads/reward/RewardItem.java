/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.reward): what a watched video grants. */
package com.google.android.gms.ads.reward;

/**
 * Unlike the SDK's RewardItem interface, this class has no getType().
 */
public class RewardItem {
    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
