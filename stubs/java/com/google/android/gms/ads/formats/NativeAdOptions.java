/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): native ad options. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stores the AdChoices placement and video options, which no stub code reads; the real SDK applies
 * them to loaded ads.
 */
public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final int adChoicesPlacement;
    private final VideoOptions videoOptions;

    private NativeAdOptions(int adChoicesPlacement, VideoOptions videoOptions) {
        this.adChoicesPlacement = adChoicesPlacement;
        this.videoOptions = videoOptions;
    }

    public static final class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private VideoOptions videoOptions;

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(adChoicesPlacement, videoOptions);
        }
    }
}
