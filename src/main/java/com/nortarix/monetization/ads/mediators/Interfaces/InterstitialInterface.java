/*
 * Contract for an interstitial mediator: load, create, show, load state, destroy and listener
 * registration.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface InterstitialInterface
{
	void load();
	void create();
	void show();
	void setListener(InterstitialListenerInterface interstitialListener);
	boolean isLoaded();
	void destroy();
}
