/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk.model): a rewarded video placement. */
package com.ironsource.mediationsdk.model;

/**
 * Unlike IronSource's Placement, carries no reward name or amount.
 */
public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
