/* Stand-in for the IronSource SDK (com.ironsource.mediationsdk): the banner view, sized from its
   ISBannerSize. A tap on a loaded banner is reported as clicked, then left application. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private static final String PLACEMENT_NAME = "DefaultBanner";
    private BannerListener bannerListener;
    private boolean destroyed;
    boolean loaded;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        boolean tall = metrics.heightPixels / metrics.density > 720;
        int width = size == ISBannerSize.SMART ? (tall ? 728 : 320) : size.widthDp;
        int height = size == ISBannerSize.SMART ? (tall ? 90 : 50) : size.heightDp;
        setMinimumWidth((int) (width * metrics.density + 0.5f));
        setMinimumHeight((int) (height * metrics.density + 0.5f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loaded) {
                    bannerListener.onBannerAdClicked();
                    bannerListener.onBannerAdLeftApplication();
                }
            }
        });
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    public String getPlacementName() {
        return PLACEMENT_NAME;
    }

    void destroy() {
        destroyed = true;
        loaded = false;
    }
}
