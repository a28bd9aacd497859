/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): the view that shows a
   native ad. A tap on its call-to-action view is reported to the ad's AdLoader listener. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    nativeAd.callToActionClicked();
                }
            }
        });
    }

    // The stand-in's ads carry no video, so the media view stays empty.
    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
