/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): an ad request. The stand-in's
   ad server answers it from the ad unit id and the device's network state. */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final int NO_ERROR = -1;

    private AdRequest() {
    }

    // The stand-in's ad server, for every ad format: NO_ERROR when an ad is served for adUnitId,
    // else the error code of the failed load.
    public static int serve(Context context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return ERROR_CODE_NETWORK_ERROR;
        }
        return NO_ERROR;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
