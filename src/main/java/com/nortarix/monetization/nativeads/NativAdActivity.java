/*
 * Full-screen activity that shows a Google native ad (app install or content) that AdsModule has
 * already loaded. onCreate reads screen size and request code from the intent. It sizes the main
 * container to 58% of the screen height and 85% of the width, splits that height among the media,
 * mid bar and call-to-action rows, and offsets the ad icon. It then binds the stored ad and wires
 * the close button. The request code chooses both which stored ad is shown and the location used
 * for impression events. Any exception during setup is reported to Firebase by request code and
 * closes the activity.
 */
package com.nortarix.monetization.nativeads;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.AdEvents;
import com.nortarix.monetization.ads.AdsCppManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.FireBaseAnalytics;

import java.util.List;

public class NativAdActivity extends AppCompatActivity {

    /**
     * True only when the intent's request code is the session-start code; it selects the ad source
     * and the analytics location.
     */
    private boolean mIsSessionStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.native_ad_activity);

        try {
            // Portrait is forced only below Android O; from O on the call is skipped.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            final NativeAppInstallAdView adView = findViewById(R.id.native_ad_view);

            // Without the ad view, setup stops here, but the activity stays open.
            if(adView == null) {
                return;
            }

            final ImageView mainImage = adView.findViewById(R.id.appinstall_app_icon);
            final TextView title = adView.findViewById(R.id.appinstall_headline);
            final TextView description = adView.findViewById(R.id.appinstall_body);
            final MediaView mediaView = adView.findViewById(R.id.appinstall_media);
            final TextView callToActionButton = adView.findViewById(R.id.appinstall_call_to_action);

            View mainView = findViewById(R.id.main_container);
            View midBar = findViewById(R.id.midbar);
            View callToActionContainer = findViewById(R.id.cta_con);
            View adCon = findViewById(R.id.ad);

            // Missing extras default to 0, which makes every computed size 0.
            int screenHeight = getIntent().getIntExtra("screenHeight", 0);
            int screenWidth = getIntent().getIntExtra("screenWidth", 0);
            // Any other request code, including a missing one, is treated as interstitial.
            mIsSessionStart = getIntent().getIntExtra("requestCode", 0) == AdsModule.REQUEST_CODE_NATIVE_SESSION_START;
            // For example, a screen height of 1920 gives (int)(1113.6) = 1113 pixels.
            int mainContainerHeight = (int) (screenHeight * 0.58f);
            adjustMainViewDimens(adView, mainView, screenWidth, mainContainerHeight);

            adjustLayoutWeights(mediaView, midBar, callToActionContainer, mainContainerHeight);

            positionAdIconInLayout(adCon, screenWidth);

            // createFromAsset throws if the font asset is absent, which lands in the catch below
            // and closes the activity.
            Typeface airCompFont = Typeface.createFromAsset(getAssets(), "fonts/aircompressed_bold.ttf");
            initView(adView, mainImage, title, description, mediaView, callToActionButton, airCompFont);
            setCloseClickListener();

        }catch (Exception e){
            e.printStackTrace();

            // A missing request code defaults to interstitial here, so it is reported under the
            // interstitial exception.
            int reqCode = getIntent().getIntExtra("requestCode", AdsModule.REQUEST_CODE_NATIVE_INTERSTITIAL);

            // A code matching neither constant sends no report, but the activity still finishes.
            if(AdsModule.REQUEST_CODE_NATIVE_INTERSTITIAL == reqCode){
                FireBaseAnalytics.reportAdsExceptionCatch(FireBaseAnalytics.ADS_EXCEPTION_NATIVE_INTERSTITIAL);
            }else if(AdsModule.REQUEST_CODE_NATIVE_SESSION_START == reqCode){
                FireBaseAnalytics.reportAdsExceptionCatch(FireBaseAnalytics.ADS_EXCEPTION_NATIVE_SESSION_START);
            }

            finish();
        }
    }

    private void initView(NativeAppInstallAdView nativeAdView, ImageView mainImage, TextView title, TextView description,
                          MediaView mediaView, TextView callToActionButton, Typeface airCompFont){

        // Without the module's activity, the screen closes before any stored ad is read.
        if(AdsModule._activity == null){
            finish();
            return;
        }

        NativeAd ad;
        if(mIsSessionStart){
            ad = AdsCppManager.sAdsModule.getSessionStartNativeAd();
        }else {
            ad = AdsCppManager.sAdsModule.getIntersTitialNativeAd();
        }

        // A null ad, or any other type, fails both checks and the activity finishes.
        if (ad instanceof NativeAppInstallAd) {
            initViewsForAppInstallAd(nativeAdView, mainImage, title, description, mediaView, callToActionButton, airCompFont, (NativeAppInstallAd) ad);
        } else if(ad instanceof NativeContentAd){
            initViewsForAdContentAd(nativeAdView, mainImage, title, description, mediaView, callToActionButton, airCompFont, (NativeContentAd)ad);
        }else{
            finish();
        }
    }

    private void adjustMainViewDimens(View adView, View mainView, int screenWidth, int mainContainerHeight) {
        // The ad view is the main container height plus the ribbon_margin dimension in pixels,
        // e.g. 1113 plus that margin.
        adView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.ribbon_margin) + mainContainerHeight;
        mainView.getLayoutParams().height = mainContainerHeight;
        // Width is 85% of the screen, e.g. 1080 gives 918.
        mainView.getLayoutParams().width = (int) (screenWidth * 0.85f);
    }

    private void setCloseClickListener(){
        // Closing only finishes this activity.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Populates {@link NativeAppInstallAdView} with the data from {@link NativeContentAd}.
     *
     * @param adView  the ad view to populate
     * @param mainImageView  the view showing the first ad image
     * @param titleView  the view showing the headline
     * @param descTextView  the view showing the body text
     * @param mediaView  the view showing the ad media
     * @param callToActionButton  the call to action view
     * @param airCompFont  the typeface of the call to action
     * @param nativeContentAd     the native content ad object
     */
    private void initViewsForAdContentAd(NativeAppInstallAdView adView, ImageView mainImageView, TextView titleView, TextView descTextView,
                                        MediaView mediaView, TextView callToActionButton, Typeface airCompFont,
                                        NativeContentAd nativeContentAd) {
        // Set the headline and the image.
        titleView.setText(nativeContentAd.getHeadline());
        // The first image is shown when present; a null list, an empty list or a null first entry
        // clears the image view.
        List<NativeAd.Image> imageList = nativeContentAd.getImages();
        if (imageList != null && imageList.size() > 0) {
            if(imageList.get(0) != null)
                mainImageView.setImageDrawable(imageList.get(0).getDrawable());
            else
                mainImageView.setImageDrawable(null);
        } else {
            mainImageView.setImageDrawable(null);
        }

        // Text and font are set on the button before it is registered as the call-to-action view.
        callToActionButton.setText(nativeContentAd.getCallToAction());
        callToActionButton.setTypeface(airCompFont);

        adView.setCallToActionView(callToActionButton);
        descTextView.setText(nativeContentAd.getBody());
        adView.setMediaView(mediaView);
        // setNativeAd comes after the call-to-action and media views are registered, so the ad is
        // bound with those views.
        adView.setNativeAd(nativeContentAd);

        // An impression is reported as soon as the views are populated, under the session-start or
        // interstitial location.
        FireBaseAnalytics.reportFireBaseNativeAdEvent(mIsSessionStart ? NativeAdLocation.SESSION_START : NativeAdLocation.INTERSTITIAL, AdEvents.NATIVE_IMPRESSION);
    }

    /**
     * Populates {@link NativeAppInstallAdView} with the data from {@link NativeAppInstallAd}.
     *
     * @param adView  the ad view to populate
     * @param mainImageView  the view showing the app icon
     * @param titleView  the view showing the headline
     * @param descTextView  the view showing the body text
     * @param mediaView  the view showing the ad media
     * @param callToActionButton  the call to action view
     * @param airCompFont  the typeface of the call to action
     * @param nativeAppInstallAd     the native app install ad object
     */
    private void initViewsForAppInstallAd(NativeAppInstallAdView adView, ImageView mainImageView, TextView titleView, TextView descTextView,
                                         MediaView mediaView, TextView callToActionButton, Typeface airCompFont,
                                         NativeAppInstallAd nativeAppInstallAd) {

        // Set the headline.
        titleView.setText(nativeAppInstallAd.getHeadline());

        // With no icon, the image view keeps whatever drawable the layout gave it.
        NativeAd.Image icon = nativeAppInstallAd.getIcon();

        // Set icon.
        if (icon != null) {
            mainImageView.setImageDrawable(icon.getDrawable());
        }

        // Set CTA.
        callToActionButton.setText(nativeAppInstallAd.getCallToAction());
        descTextView.setText(nativeAppInstallAd.getBody());

        adView.setCallToActionView(callToActionButton);
        adView.setMediaView(mediaView);
        // As with content ads, the asset views are registered before setNativeAd.
        adView.setNativeAd(nativeAppInstallAd);

        callToActionButton.setTypeface(airCompFont);

        FireBaseAnalytics.reportFireBaseNativeAdEvent(mIsSessionStart ? NativeAdLocation.SESSION_START : NativeAdLocation.INTERSTITIAL, AdEvents.NATIVE_IMPRESSION);
    }

    private void positionAdIconInLayout(View container, int screenWidth) {
        // The container's layout params must be margin params; anything else throws
        // ClassCastException, which is caught in onCreate.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Half of the 15% width left beside the centered container, e.g. 1080 gives (1080 - 918) /
        // 2 = 81.
        int margin = (int) ((screenWidth - (screenWidth * 0.85f))/2);
        lp.leftMargin = margin;
    }

    private void adjustLayoutWeights(MediaView mediaView, View midBar, View callToActionContainer, float mainContainerHeight) {

        // Media gets about 62.4% and the mid bar and call-to-action about 15.1% each, e.g. 1113
        // gives 693, 168 and 168, leaving 84 pixels.
        mediaView.getLayoutParams().height = (int) (mainContainerHeight * 0.6235012f);
        midBar.getLayoutParams().height = (int) (mainContainerHeight * 0.15107913f);
        callToActionContainer.getLayoutParams().height = (int) (mainContainerHeight * 0.15107913f);
    }

}
