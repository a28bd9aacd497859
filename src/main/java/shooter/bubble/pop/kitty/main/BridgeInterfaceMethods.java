/*
 * Implements the ad bridge callback interface with empty callbacks, except for an interstitial
 * tap, which calls a handler on the main activity's static instance.
 */
package shooter.bubble.pop.kitty.main;

import com.nortarix.monetization.ads.BridgeInterfaceHeader;

public class BridgeInterfaceMethods implements BridgeInterfaceHeader{
    @Override
    public void reportVideoStarted() {

    }

    @Override
    public void reportViudeoEnded() {

    }

    @Override
    public void reportEventBannerTap(String url) {

    }

    @Override
    public void reportEventBannerShown(String url) {


    }

    @Override
    public void reportEventInterstitialTap(String url) {
        BubbleShooterOriginal._activity.AppsFlyerHandler();

    }

    @Override
    public void reportEventInterstitialShown(String url) {

    }
}
