/*
 * Plain holder for one cross-promotion entry, filled field by field in CrossPromotion.loadAds;
 * toString leaves out the bitmap.
 */
package com.nortarix.crosspromotion;

import android.graphics.Bitmap;

public class PromotionalAd {

    public Bitmap ad_image;
    public String store_id;
    public String link;

    @Override
    public String toString() {
        return "PromotionalAd{store_id=" + store_id + ", link=" + link + "}";
    }
}
