/*
 * Robolectric tests of the cross-promotion carousel opened by the more-games call. setUp starts
 * the game host, triggers AdsCppManager.moreGamesClicked, settles it, and takes the first launched
 * activity as the carousel, so every test starts with the carousel and its recycler view on
 * screen. The tests check auto-scroll and closing, tapping an item to open its store link or the
 * browser fallback, and the dot indicators drawn under the items.
 */
package com.nortarix.crosspromotion.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.R;
import com.nortarix.monetization.ads.AdsCppManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import shooter.bubble.pop.kitty.engine.GameEngine;
import shooter.bubble.pop.kitty.engine.GameHost;

@RunWith(RobolectricTestRunner.class)
public class CarouselActivityTest {
    /**
     * The store link the first carousel item carries in the test data.
     */
    private static final String JEWELS = "market://details?id=com.nortarix.jewels.match";
    private Activity carousel;
    private RecyclerView list;

    @Before
    public void setUp() {
        GameHost.start();
        AdsCppManager.moreGamesClicked();
        // Settling must come before reading launched, since the carousel starts through posted
        // work.
        GameHost.settle();
        carousel = GameHost.launched.get(0).get();
        list = carousel.findViewById(R.id.carousel_recycler_view);
    }

    @After
    public void tearDown() {
        GameHost.stop();
    }

    @Test
    public void opensScrollsAndCloses() {
        assertTrue(carousel instanceof CarouselActivity);
        assertEquals(2, list.getAdapter().getItemCount());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, layout.findFirstCompletelyVisibleItemPosition());
        carousel.findViewById(R.id.close_btn).performClick();
        GameHost.settle();
        assertTrue(GameHost.launched.isEmpty());
        assertTrue(GameEngine.received.contains("CrossPromotion.callBackReturnedCPEvent(false, null)"));
    }

    @Test
    public void tapOpensTheAdLink() {
        list.getChildAt(0).performClick();
        GameHost.settle();
        Intent view = GameHost.started.get(GameHost.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(JEWELS, view.getDataString());
        assertTrue(GameHost.launched.isEmpty());
        assertTrue(GameEngine.received.contains("CrossPromotion.callBackReturnedCPEvent(true, " + JEWELS + ")"));
    }

    @Test
    public void withoutAStoreAppTheTapOpensTheAdInTheBrowser() {
        String https = "https://play.google.com/store/apps/details?id=com.nortarix.jewels.match";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        shadowOf(carousel.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(https)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        GameHost.settle();
        assertEquals(https, GameHost.started.get(GameHost.started.size() - 1).getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void dotsUnderItemsOneActive() {
        float density = carousel.getResources().getDisplayMetrics().density;
        // The bottom decoration is 24 dp, for example 24 px at density 1 or 72 px at density 3.
        assertEquals(Math.round(24 * density), list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)));
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getCirclePaintHistoryCount());
        // With two items, two dots are drawn: opaque white for the active item and white at alpha
        // 0x66 for the other.
        assertEquals(0xFFFFFFFF, drawn.getDrawnCircle(0).paint.getColor());
        assertEquals(0x66FFFFFF, drawn.getDrawnCircle(1).paint.getColor());
    }
}
