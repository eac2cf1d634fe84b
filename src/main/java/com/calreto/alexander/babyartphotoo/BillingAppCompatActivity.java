/*
 * Base activity that sells and restores the single in-app product "all_videos" through the Play
 * in-app billing service, which it reaches over AIDL. serviceConnected only builds the
 * ServiceConnection. Once something binds with it, onServiceConnected stores the service stub and
 * runs purchaseProduct, which asks for a buy intent, re-reads owned purchases and launches the
 * Play purchase screen. The result comes back in onActivityResult under REQUEST_CODE_BUY, which
 * reacts to the response code and then calls checkIfPurchased again. Both paths end in
 * unlockPurchases and updateRecyclerView, which subclasses replace.
 */
package com.calreto.alexander.babyartphotoo;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.json.JSONObject;

public abstract class BillingAppCompatActivity extends AppCompatActivity {

    /**
     * Request code passed to startIntentSenderForResult; onActivityResult ignores every other
     * code, so the two must stay the same value.
     */
    public static final int REQUEST_CODE_BUY = 1234;
    /**
     * Static, so every activity in the process shares this flag and it resets when the process
     * dies; in this class only the already-owned case sets it true and only a user cancel sets it
     * false.
     */
    public static boolean unlocked = false;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; the purchase
     * methods use it directly, so they must only run while the service is bound.
     */
    public IInAppBillingService inAppBillingService;
    public ServiceConnection serviceConnection;

    /**
     * Returns the app-private "Unlocked" preferences file; mode 0 is MODE_PRIVATE.
     */
    public SharedPreferences getBillingSharedPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("Unlocked", 0);
        return sharedPreferences;
    }

    /**
     * Any exception from getBuyIntent or from the launch propagates to the caller;
     * onServiceConnected logs it and carries on.
     */
    public void purchaseProduct() throws Exception {
        Log.d("MyLog", "InAppProduct product start");
        String productId = "all_videos";
        String type = "inapp";
        String developerPayload = "12345";
        String packageName = getApplicationContext().getPackageName();
        // Calls billing API version 3 with the fixed product id and the "inapp" type; the payload
        // string is sent as is and is not checked again here.
        Bundle buyIntentBundle = inAppBillingService.getBuyIntent(3, packageName, productId, type, developerPayload);
        Log.d("MyLog", "buyIntentBundle OK");
        // Ownership is re-read before the purchase screen is launched, so a product the account
        // already holds unlocks at this point.
        checkIfPurchased();
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        Log.d("MyLog", "pendingIntent OK");
        // The PendingIntent from BUY_INTENT opens the Play purchase screen; its outcome arrives in
        // onActivityResult with REQUEST_CODE_BUY.
        startIntentSenderForResult(pendingIntent.getIntentSender(),
                REQUEST_CODE_BUY, new Intent(), 0, 0, 0, null);
        Log.d("MyLog", "startIntentSenderForResult OK");
        Log.d("MyLog", "InAppProduct product end");
    }

    /**
     * Asks the service for owned in-app items and passes each purchase JSON string to
     * readPurchase; a null continuation token fetches only the first page. Any exception,
     * including one from an unbound service, is logged and dropped, so callers never see a
     * failure.
     */
    public void checkIfPurchased() {
        try {
            Bundle billing = inAppBillingService.getPurchases(3, getApplicationContext().getPackageName(), "inapp", null);
            // -1 marks a bundle that has no response code, so it is treated like any non-zero
            // response and nothing is read.
            int response = billing.getInt("RESPONSE_CODE", -1);
            if (response == 0) {
                Log.d("MyLog", "billing RESPONSE_CODE == 0(OK)");
                List<String> purchasesData = billing.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                Log.d("MyLog", "responseList : " + purchasesData.toString());
                for (String purchase : purchasesData) {
                    readPurchase(purchase);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("MyLog", "checkIfPurchased() Error");
        }
    }

    /**
     * Unlocks only when the JSON names "all_videos" with purchaseState 0; other products and other
     * states are ignored, and malformed JSON or a missing key ends in the catch. Example:
     * {"productId":"all_videos","purchaseState":2} leaves everything locked.
     */
    void readPurchase(String purchaseItemDetails) {
        try {
            JSONObject jsonObj = new JSONObject(purchaseItemDetails);
            String productId = jsonObj.getString("productId");
            int purchaseState = jsonObj.getInt("purchaseState"); // 0 = Purchased. 1 = Cancelled. 2 = Refunded.
            if (productId.equals("all_videos") && purchaseState == 0) {
                unlockPurchases();

                updateRecyclerView();

                Log.d("MyLog", "Видео доступно!");
                Toast.makeText(this, "Видео доступно!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds the ServiceConnection and always returns true; it never calls bindService, and
     * each call replaces the previous connection object.
     */
    public boolean serviceConnected() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Connecting starts a purchase right away, so binding with this connection is what
                // begins the buy flow.
                inAppBillingService = IInAppBillingService.Stub.asInterface(service);
                Log.d("MyLog", "Service connected");
                try {
                    purchaseProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("MyLog", "Exception e purchaseProduct");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Both references are cleared, so onDestroy skips unbinding once the service has
                // gone away.
                inAppBillingService = null;
                serviceConnection = null;
                Log.d("MyLog", "onServiceDisconnected inAppBillingService = null");
            }
        };
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MyLog", "onActivityResult ");

        if (requestCode == REQUEST_CODE_BUY) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", -1);
            Log.d("MyLog", "responseCode " + responseCode);
            switch (responseCode) {
                case 0:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_OK response =" + responseCode);
                    unlockPurchases();
                    updateRecyclerView();
                    Log.d("MyLog", "UNLOCKED = " + unlocked);
                    Toast.makeText(this, "Успешно куплено!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_USER_CANCELED response =" + responseCode);
                    Toast.makeText(this, "Покупка отменена!", Toast.LENGTH_SHORT).show();
                    // A cancel also unbinds and drops the connection, so a new purchase needs a
                    // fresh connection and a new bind.
                    unlocked = false;
                    if (serviceConnection != null) {
                        unbindService(serviceConnection);
                    }
                    serviceConnection = null;
                    Log.d("MyLog", "UNLOCKED = " + unlocked);
                    break;
                case 2:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE response =" + responseCode);
                    Toast.makeText(this, "Сервис недоступен", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE response =" + responseCode);
                    Toast.makeText(this, "Результат недоступен", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE response =" + responseCode);
                    Toast.makeText(this, "Элемент недоступен", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR response =" + responseCode);
                    break;
                case 6:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_ERROR response =" + responseCode);
                    break;
                case 7:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED response =" + responseCode);
                    // Already-owned sets the flag but does not call unlockPurchases here; the
                    // checkIfPurchased call below does that through readPurchase.
                    unlocked = true;
                    Toast.makeText(this, "Покупка уже куплена!", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Log.d("MyLog", "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED response =" + responseCode);
                    break;
            }

            // Runs after every response code, so ownership is re-read from the service even after
            // an error result.
            checkIfPurchased();
        }
    }

    /**
     * Default hook that only shows a reminder toast; subclasses replace it to unlock their
     * content, as they do updateRecyclerView to refresh their list.
     */
    public void unlockPurchases() {
        //your function
        Toast.makeText(getApplicationContext(), "unlockPurchases() - Should override this", Toast.LENGTH_SHORT).show();
    }

    public void updateRecyclerView() {
        //your function
        Toast.makeText(getApplicationContext(), "updateListView() - Should override this", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while both the connection and the service exist; a disconnect clears both,
        // and a cancel has already unbound and cleared the connection.
        if (serviceConnection != null && inAppBillingService != null) {
            unbindService(serviceConnection);
            Log.d("MyLog", "onDestroy() unbindService(serviceConnection");
        }
    }

}
