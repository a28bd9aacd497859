/*
 * Asks the Play billing service (API version 3) for the prices of the product ids in a
 * string-array resource. Each productId and price pair is then passed to the native
 * callBackProductPrice. IabHelper here only keeps a setup flag and recognizes results for request
 * code 10001. GetAllPrices needs BubbleShooterOriginal.mService bound and a constructed
 * InAppPurchases, because it writes through mHelper.
 */
package shooter.bubble.pop.kitty.outsource;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.nortarix.monetization.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import shooter.bubble.pop.kitty.R;
import shooter.bubble.pop.kitty.main.BubbleShooterOriginal;

public class InAppPurchases {
    private static final String TAG = "InAppPurchases";
    /**
     * Static, and replaced by every constructor call.
     */
    public static IabHelper mHelper;

    public static class IabHelper {
        private static final int PURCHASE_REQUEST_CODE = 10001;
        private boolean mSetupDone = false;

        public boolean isSetupDone() {
            return mSetupDone;
        }

        /**
         * Returns false for other request codes so the caller can handle them. For code 10001 it
         * only logs the result code and reports the result as handled.
         */
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != PURCHASE_REQUEST_CODE) {
                return false;
            }
            Logger.logmsg(TAG, "Purchase result " + resultCode);
            return true;
        }

        public void dispose() {
            // Only clears the flag; nothing else is released.
            mSetupDone = false;
            Logger.logmsg(TAG, "Billing helper disposed");
        }
    }

    public InAppPurchases() {
        mHelper = new IabHelper();
    }

    public void GetAllPrices() {
        String[] ids = BubbleShooterOriginal._activity.getResources().getStringArray(R.array.in_app_product_ids);
        Bundle query = new Bundle();
        // ITEM_ID_LIST is the bundle key the billing API reads the product ids from.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(Arrays.asList(ids)));
        try {
            Bundle details = BubbleShooterOriginal.mService.getSkuDetails(3, BubbleShooterOriginal._activity.getPackageName(), "inapp", query);
            int response = details.getInt("RESPONSE_CODE");
            // 0 is the billing API's OK response.
            if (response == 0) {
                // Each DETAILS_LIST entry is a JSON string, and one native callback is made per
                // product in the order returned.
                for (String item : details.getStringArrayList("DETAILS_LIST")) {
                    JSONObject product = new JSONObject(item);
                    // A missing productId or price throws JSONException, which skips the remaining
                    // products and leaves mSetupDone unchanged.
                    callBackProductPrice(product.getString("productId"), product.getString("price"));
                }
            } else {
                Logger.logmsg(TAG, "getSkuDetails answered " + response);
            }
            // Reached after a non-zero response as well, so the flag means the query returned, not
            // that prices arrived.
            mHelper.mSetupDone = true;
        } catch (RemoteException | JSONException e) {
            Logger.logmsg(TAG, "Can't get the prices: " + e.getMessage());
        }
    }

    public static native void callBackProductPrice(String productId, String price);
}
