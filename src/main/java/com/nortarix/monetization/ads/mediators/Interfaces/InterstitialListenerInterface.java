/*
 * Callbacks from an interstitial mediator for opening, clicks, dismissal, load failures tagged
 * with the mediator, and messages.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

import com.nortarix.monetization.ads.AdsModule;

public interface InterstitialListenerInterface
{
	void adOpened();

	void adClicked();

	void callbackAndDismiss();

	void onAdFailedToLoad(String reason, AdsModule.Mediators adMediator);

	void msg(final String message);
}
