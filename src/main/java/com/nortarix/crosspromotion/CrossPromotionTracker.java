/*
 * Callback interface through which an implementer is told that a given promotional ad was
 * dismissed.
 */
package com.nortarix.crosspromotion;

public interface CrossPromotionTracker {

    void adDissmissed(PromotionalAd promotionalAd);
}
