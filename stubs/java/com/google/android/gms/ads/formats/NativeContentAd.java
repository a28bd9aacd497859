/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.formats): a native content ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

/**
 * Its destroy only drops the image list, where the real SDK releases the ad's resources.
 */
public class NativeContentAd extends NativeAd {
    private List<Image> images;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images,
                           AdListener adListener) {
        super(headline, body, callToAction, adListener);
        this.images = images;
    }

    public List<Image> getImages() {
        return images;
    }

    @Override
    public void destroy() {
        images = null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
