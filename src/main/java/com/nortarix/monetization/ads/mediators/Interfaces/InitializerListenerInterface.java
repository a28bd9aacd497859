/*
 * Callbacks an initializer uses to report, by mediator name, that an ad unit was initialized.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface InitializerListenerInterface
{
	public void bannerInitialized(String mediatorName);

	public void interstitialInitialized(String mediatorName);

	public void rewardedVideoInitialized(String mediatorName);
}
