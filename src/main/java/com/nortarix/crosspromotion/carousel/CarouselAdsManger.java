/*
 * Filters and checks the list of promotional ads the carousel shows. removeCorruptedPromotionalAds
 * copies the list and removes from the copy every ad that has no image, has a store_id equal to
 * the running app's package name, or has an empty link; it logs the counts before and after and
 * leaves the input list unchanged. isListOfPromotionalAdsValid accepts only a non-null, non-empty
 * list and logs how it decided.
 */
package com.nortarix.crosspromotion.carousel;

import android.content.Context;
import android.text.TextUtils;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.Logger;
import com.nortarix.crosspromotion.PromotionalAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarouselAdsManger {

    public static List<PromotionalAd> removeCorruptedPromotionalAds(Context context, List<PromotionalAd> allCpAds) {
        // allCpAds must not be null: its size is read here even when logging is off.
        Logger.logMsg(context, Logger.CAROUSEL, "CrossPromotion bridge - Starting to remove corrupted ads. original list is with " + allCpAds.size() + " Ads");
        List<PromotionalAd> finalList = new ArrayList<>(allCpAds);
        List<PromotionalAd> toRemove = new ArrayList<>();
        String packageName = context.getPackageName();
        // Ads are collected into a separate list rather than removed during the loop, which would
        // throw ConcurrentModificationException.
        for (PromotionalAd promotionalAds : finalList) {
            boolean hasEmptyImage = promotionalAds.ad_image == null;
            // Drops any ad that promotes the app currently showing it.
            boolean hasSamePackageName = promotionalAds.store_id.contentEquals(packageName);
            boolean isEmptyLink = TextUtils.isEmpty(promotionalAds.link);
            if (hasEmptyImage || hasSamePackageName || isEmptyLink) {
                toRemove.add(promotionalAds);
                Logger.logMsg(context, Logger.CAROUSEL, String.format(Locale.getDefault(), "CrossPromotion bridge - Removing promotiona ad %s", promotionalAds.toString()));
            }
        }
        // removeAll drops every element equal to a collected one.
        finalList.removeAll(toRemove);
        Logger.logMsg(context, Logger.CAROUSEL, "CrossPromotion bridge - Removed corrupted ads. New list is with " + finalList.size() + " Ads");

        return finalList;
    }

    public static boolean isListOfPromotionalAdsValid(List<PromotionalAd> cpAds) {
        boolean answer = cpAds != null && cpAds.size() > 0;
        Logger.logMsg(CrossPromotion.getInstance().getCurrRunningActivity(), Logger.CAROUSEL, String.format(Locale.getDefault(), "CrossPromotion bridge - Checking if list is valid answer is %b isnull-->%b, ismpty-->%b", answer, cpAds == null, cpAds == null ? Boolean.TRUE : cpAds.size() == 0));
        return answer;
    }
}
