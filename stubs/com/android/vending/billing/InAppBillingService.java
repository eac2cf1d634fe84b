/*
 * Stand-in for Google Play's billing service (bound with the action
 * com.android.vending.billing.InAppBillingService.BIND), which no machine here has.
 * It answers unpaid: nothing is owned until a test's own call to setOwned makes it so.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class InAppBillingService extends IInAppBillingService.Stub {

    private final Context context;
    private final Set<String> owned = new HashSet<>();

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void setOwned(String productId) {
        owned.add(productId);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.contains(sku)) {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending")
                .putExtra("packageName", packageName)
                .putExtra("productId", sku);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, 0));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> purchases = new ArrayList<>();
        for (String productId : owned) {
            purchases.add("{\"productId\":" + JSONObject.quote(productId) + ",\"purchaseState\":0}");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return bundle;
    }
}
