/*
 * Tests CarouselAdsManger's filtering of promotional ads, and the interstitial fallback taken by
 * the more-games call when no ad is usable.
 */
package com.nortarix.crosspromotion.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.monetization.ads.AdsCppManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shooter.bubble.pop.kitty.engine.GameEngine;
import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class CarouselAdsMangerTest {

    /**
     * The image is a 1x1 bitmap when image is true and null otherwise.
     */
    private static PromotionalAd ad(String storeId, String link, boolean image) {
        PromotionalAd ad = new PromotionalAd();
        ad.store_id = storeId;
        ad.link = link;
        ad.ad_image = image ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : null;
        return ad;
    }

    @Test
    public void removesOwnImagelessAndLinklessAds() {
        PromotionalAd good = ad("com.studio.good", "market://details?id=com.studio.good", true);
        List<PromotionalAd> all = Arrays.asList(
                ad("shooter.bubble.pop.kitty", "market://details?id=shooter.bubble.pop.kitty", true),
                ad("com.studio.noimage", "market://details?id=com.studio.noimage", false),
                ad("com.studio.nolink", "", true),
                good);
        assertEquals(Collections.singletonList(good),
                CarouselAdsManger.removeCorruptedPromotionalAds(RuntimeEnvironment.getApplication(), all));
    }

    @Test
    public void noValidAdsFallsBackToInterstitial() {
        GameHost.start();
        try {
            // The shared ad list is emptied, so the more-games call takes the interstitial branch.
            // With nothing to show, the game gets callBackAdFinished and no activity launches.
            CrossPromotion.getAllAds().clear();
            AdsCppManager.moreGamesClicked();
            GameHost.settle();
            assertTrue(GameEngine.received.contains("AdsCppManager.callBackAdFinished()"));
            assertTrue(GameHost.launched.isEmpty());
        } finally {
            GameHost.stop();
        }
    }
}
