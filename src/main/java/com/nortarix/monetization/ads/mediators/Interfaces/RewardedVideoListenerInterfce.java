/*
 * Callbacks reporting a rewarded video finished or skipped in a zone, and availability changes.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface RewardedVideoListenerInterfce
{
	void videoFinished(String zone, boolean skiped);

	void videoAvailable(boolean available);
}
