/*
 * Shows the usable promotional ads in a horizontal RecyclerView that moves forward one item at a
 * time, and reports the result when the screen closes. onCreate filters the ads, sets the padding
 * from the screen height passed in the intent, and attaches the adapter, the dot indicator and the
 * touch listeners. A static Handler runs the loop: each MESSAGE_START_SCROLLING moves the shared
 * static index forward and wraps it at the end of the list, and scrollToPosition schedules the
 * next message. onPause cancels the pending step and onResume restarts it, touches postpone it,
 * and finishActivity sets a flag that ends the loop. Tapping an ad records its link, and onDestroy
 * passes the click flag and link to CrossPromotion and resets the index.
 */
package com.nortarix.crosspromotion.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.crosspromotion.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CarouselActivity extends AppCompatActivity implements CpAdClickListener {
    /* The top padding of the carousel is relative to the height of the device.
     */
    private static final float TOP_PADDING_HEIGHT_RATION = 0.13f;
    /**
     * Delays in milliseconds: the first step comes 1100 after resume, later steps come 1400 apart,
     * and after the last touch the loop waits 2000.
     */
    private static final long DELAY_MILLIS_AUTO_SCROLL_FIRST = 1100;
    private static final long DELAY_MILLIS_AUTO_SCROLL = 1400;
    private static final long DELAY_MILLIS_AFTER_MANUAL_SCROLL = 2000;
    private static final String TAG = "Carousel";

    public static final String SCREEN_WIDTH = "intent_key_screen_width";
    /**
     * Read by extractScreenDimensions; if the extra is missing the height is 0, which selects the
     * fallback padding dimension.
     */
    public static final String SCREEN_HEIGHT = "intent_key_screen_height";
    private RecyclerViewScrollHandler mScrollHandler;

    private List<PromotionalAd> mAllCpAds;
    private int mScreenHeight;
    /**
     * Index of the current item, static so the static handler can update it; every instance shares
     * it and onDestroy resets it to 0.
     */
    private static int sRecyclerViewPosition;
    private RecyclerView mRecyclerView;
    /**
     * Set by any intercepted touch so that the next idle scroll state counts as a user scroll and
     * its position is adopted.
     */
    private boolean mHasTouchEvent;
    /**
     * Once true, scrollToPosition neither scrolls nor reschedules, which ends the auto-scroll
     * loop.
     */
    private AtomicBoolean mIsFinishing = new AtomicBoolean(false);
    /**
     * Handed to CrossPromotion in onDestroy; they stay false and null if the screen closes without
     * a tap.
     */
    private boolean mHasClickedCpAd;
    private String mLinkClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The adapter and the handler's wrap count both come from this filtered list.
            mAllCpAds = CarouselAdsManger.removeCorruptedPromotionalAds(CarouselActivity.this, CrossPromotion.getAllAds());
            this.setContentView(R.layout.carousel_activity);
            // calculate screen dims
            extractScreenDimensions();
            // Must run after extractScreenDimensions, because the padding is derived from
            // mScreenHeight.
            setTopAndBottomPadding();
            setCloseButton();
            initRecyclerView();
        } catch (NullPointerException ignore) {
            // A NullPointerException during setup, for example from a view that cannot be found,
            // closes the screen instead of crashing it.
            finishActivity();
        }
    }

    @Override
    protected void onResume() {
        // Each resume starts the loop after 1100 ms; because onPause removes the pending message,
        // a pause followed by a resume leaves one chain running.
        getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AUTO_SCROLL_FIRST);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets the shared index so the next carousel starts at the first ad.
        sRecyclerViewPosition = 0;
        try {
            // UnsatisfiedLinkError is only printed, so super.onDestroy still runs.
            CrossPromotion.callBackReturnedCPEvent(mHasClickedCpAd, mLinkClicked);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
        super.onPause();
    }

    private void initRecyclerView() {
        findAndSetRecyclerView();
        // adaptor
        CarouselAdapter adapter = new CarouselAdapter(mAllCpAds, CarouselActivity.this);
        mRecyclerView.setAdapter(adapter);
        // add pagination indicator
        DotsIndicatorDecoration dotsIndicatorDecoration = getDotsIndicatorDecoration();
        mRecyclerView.addItemDecoration(dotsIndicatorDecoration);

        handleManualScrollTouch();
    }

    private void findAndSetRecyclerView() {
        mRecyclerView = findViewById(R.id.carousel_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(CarouselActivity.this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void handleManualScrollTouch() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //calculate last user scroll position
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mHasTouchEvent) {
                    mHasTouchEvent = false;
                    final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (lm != null) {
                        // The next step continues from where the user stopped; settling on item 2
                        // makes the next step go to item 3.
                        sRecyclerViewPosition = lm.findFirstVisibleItemPosition();
                    } else {
                        sRecyclerViewPosition = 0;
                    }
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Every touch event cancels the pending step and schedules it again 2000 ms later,
                // so the carousel stays still while the user keeps touching.
                getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
                mHasTouchEvent = true;
                getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AFTER_MANUAL_SCROLL);
                // Returning false passes the events on to the children, so taps still reach the ad
                // images.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                //Never called since onInterceptTouchEvent always returns false
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    /**
     * Reads the dot size, spacing, height and colours from resources; the inactive colour is
     * passed before the active one.
     */
    private DotsIndicatorDecoration getDotsIndicatorDecoration() {
        int radius = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_circle_radius);
        int dotsDistance = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_padding);
        int dotsHeight = getResources().getDimensionPixelSize(R.dimen.recycler_view_page_indicator_height);
        int activeColor = getResources().getColor(R.color.recycler_view_page_indicator_color_active);
        int inActiveColor = getResources().getColor(R.color.recycler_view_page_indicator_color_inactive);
        return new DotsIndicatorDecoration(
                radius,
                dotsDistance,
                dotsHeight,
                inActiveColor,
                activeColor);
    }

    private void setCloseButton() {
        findViewById(R.id.close_btn).setOnClickListener(view -> finishActivity());
    }

    private int getScreenHight() {
        return mScreenHeight;
    }

    private void extractScreenDimensions() {
        Intent startingIntent = getIntent();
        if (startingIntent != null) {
            mScreenHeight = startingIntent.getIntExtra(SCREEN_HEIGHT, 0);
        }
    }

    // We want to be in the center of the screen for all devices
    private void setTopAndBottomPadding() {
        int topAndBottomPadding;
        //If we don't know what is the height then we don't know what is the right padding
        if (getScreenHight() != 0) {
            topAndBottomPadding = (int) (getScreenHight() * TOP_PADDING_HEIGHT_RATION);
        } else {
            topAndBottomPadding = getResources().getDimensionPixelSize(R.dimen.fall_back_top_and_bottom_padding);
        }
        View mainLayout = findViewById(R.id.main_layout);
        mainLayout.setPadding(mainLayout.getPaddingLeft(), topAndBottomPadding, mainLayout.getPaddingRight(), topAndBottomPadding);
    }


    /**
     * Creates the handler lazily; the handler reads mAllCpAds.size() when it is built, so the
     * first call must come after onCreate has assigned the list.
     */
    private RecyclerViewScrollHandler getScrollHandler() {
        if (mScrollHandler == null) {
            mScrollHandler = new RecyclerViewScrollHandler(CarouselActivity.this);
        }
        return mScrollHandler;
    }

    /**
     * Performs one step and schedules the next one 1400 ms later, so each step keeps the loop
     * going until the activity starts finishing.
     */
    private void scrollToPosition(int position) {
        if (mIsFinishing.get()) {
            return;
        }
        try {
            if (mRecyclerView != null) {
                // Wrapping back to 0 jumps there at once instead of smooth-scrolling back across
                // every item.
                if (position == 0) {
                    mRecyclerView.scrollToPosition(position);
                } else {
                    mRecyclerView.smoothScrollToPosition(position);
                }
            }
        } catch (NullPointerException e) {
            // After a NullPointerException is logged, the next step is still scheduled below.
            Log.e(TAG, "An exception was thrown during smooth scroll the stack trace is " + e.getMessage());
            e.printStackTrace();
        }
        getScrollHandler().sendEmptyMessageDelayed(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING, DELAY_MILLIS_AUTO_SCROLL);
    }

    // handler instances should be static in order to avoid memory leaks
    private static class RecyclerViewScrollHandler extends Handler {

        static final int MESSAGE_START_SCROLLING = 0;
        /**
         * A weak reference lets a finished activity be garbage-collected; messages still queued
         * then get null and do nothing.
         */
        private final WeakReference<CarouselActivity> mCarouselActivity;
        /**
         * The ad count is captured at construction and used as the wrap point.
         */
        private final int mDataSetSize;

        RecyclerViewScrollHandler(CarouselActivity activity) {
            this.mCarouselActivity = new WeakReference<>(activity);
            mDataSetSize = mCarouselActivity.get().mAllCpAds.size();
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case MESSAGE_START_SCROLLING:
                    CarouselActivity carouselActivity = mCarouselActivity.get();
                    if (carouselActivity != null) {
                        // Moves forward and wraps: with 3 ads the index goes 0, 1, 2, 0.
                        sRecyclerViewPosition = sRecyclerViewPosition + 1;
                        if (sRecyclerViewPosition == mDataSetSize) {
                            sRecyclerViewPosition = 0;
                        }
                        carouselActivity.scrollToPosition(sRecyclerViewPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCpAdClicked(String link) {
        // Stops auto-scrolling and disables the list, then records the link that onDestroy
        // reports.
        getScrollHandler().removeMessages(RecyclerViewScrollHandler.MESSAGE_START_SCROLLING);
        mRecyclerView.setEnabled(false);
        mHasClickedCpAd = true;
        mLinkClicked = link;
        finishActivity();
    }


    private void finishActivity() {
        // The flag is set before finish() so that any handler message still queued makes
        // scrollToPosition return without scheduling another.
        mIsFinishing.set(true);
        finish();
    }
}
