/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the native ad loader. A load
   succeeds or fails from the ad unit id and the network state; a served ad is an app-install ad
   (a content ad when only that is asked for) whose texts the stand-in writes for the ad unit,
   with a plain blue square for its image. Results arrive on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

/**
 * Loads a native ad by asking AdRequest.serve for an outcome at once, then posting it to the main
 * looper; unlike the real SDK, this stub never reads the AdRequest passed in or the
 * NativeAdOptions set on the builder.
 */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        final int error = AdRequest.serve(builder.context, builder.adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != AdRequest.NO_ERROR) {
                    builder.adListener.onAdFailedToLoad(error);
                    return;
                }
                String body = "Served for ad unit " + builder.adUnitId;
                // With both listeners set, this stub always hands back an app-install ad, whereas
                // the real SDK may serve either format.
                if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(
                            "Stand-in app install ad", body, "Install", plainImage(builder.context), builder.adListener));
                } else {
                    builder.contentAdListener.onContentAdLoaded(new NativeContentAd(
                            "Stand-in content ad", body, "Open", Collections.singletonList(plainImage(builder.context)),
                            builder.adListener));
                }
            }
        });
    }

    private static NativeAd.Image plainImage(Context context) {
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF1E88E5);
        drawable.setSize(size, size);
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
