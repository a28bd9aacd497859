/*
 * Contract for starting a mediator's banner, interstitial and rewarded video units, asking whether
 * each started, and registering a listener.
 */
package com.nortarix.monetization.ads.mediators.Interfaces;

public interface InitializerInterface
{
	public void initBanner();

	public void initInterstitial();

	public void initRewardedVideo();

	public boolean bannerInitialized();

	public boolean interstitialInitialized();

	public boolean rewardedVideoInitialized();

	public void setListener(InitializerListenerInterface listener);
}
