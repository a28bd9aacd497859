/*
 * Contract for a rewarded video mediator: load, readiness check, showing for a zone, hiding,
 * lifecycle hooks and listener.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface RewardedVideoInterface
{
	void load();

	boolean canShow();

	void show(String zone);

	void hide();

	void setListener(RewardedVideoListenerInterfce listener);

	void onPause();

	void onResume();

}
