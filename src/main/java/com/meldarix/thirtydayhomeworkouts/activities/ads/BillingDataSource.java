/*
 * Connects to Google Play Billing once per process and reports purchase state to registered
 * PurchaseListener objects. The constructor starts the connection. onBillingSetupFinished then
 * loads product details of both types into productDetailsMap and runs refreshPurchases. That
 * method's two asynchronous queries fill the shared purchases list under lock, and listeners are
 * notified only once both queries have succeeded. Purchases arriving through onPurchasesUpdated or
 * the queries go through processPurchases, which acknowledges new ones and reports results on the
 * UI thread of the stored Activity. Lost or failed connections retry on the main looper with a
 * doubling delay.
 */
package com.meldarix.thirtydayhomeworkouts.activities.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.k_2;
import androidx.lifecycle.r_2;

import billing.AcknowledgePurchaseParams;
import billing.BillingClientStateListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.meldarix.thirtydayhomeworkouts.R;

import helpers.InAppProductList;
import helpers.ProductDetailsParamsList;
import helpers.SubsProductList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play Billing client: queries product details and purchases, launches the billing
 * flow, acknowledges purchases and notifies the registered listeners.
 */
public class BillingDataSource implements
        k_2,
        PurchasesUpdatedListener,
        BillingClientStateListener,
        ProductDetailsResponseListener {
    private static final String TAG =
            "BillingDataSource:" + BillingDataSource.class.getSimpleName();


    /**
     * Set by the subscription query handler after it has added its results. Together with
     * inAppLoaded it lets whichever of the two queries finishes second trigger onPurchasesLoaded.
     * refreshPurchases clears both flags.
     */
    private boolean subsLoaded;

    private boolean inAppLoaded;

    // Product details by product id.
    private final HashMap<String, ProductDetails> productDetailsMap = new HashMap<>();

    private final Map<String, r_2<Object>> liveDataMap = new HashMap<>();

    /**
     * Purchases in the PURCHASED state from the latest refreshPurchases, with both product types
     * merged. An empty list makes notifyListeners report onNotPurchased.
     */
    private ArrayList<Purchase> purchases = new ArrayList<>();


    /**
     * Guards the purchases list and the two loaded flags while the query callbacks update them.
     */
    private Object lock = new Object();

    /**
     * The Activity given to the first getInstance call, used for toasts and to run listener
     * callbacks on its UI thread.
     */
    private final Activity activity;

    // We want to make sure we don't recreate this class many times. Make it a Singleton.
    private static volatile BillingDataSource INSTANCE = null;

    // The Google Play Billing library is a data source.
    private final BillingClient billingClient;


    /**
     * Double-checked singleton: only the first call builds the instance and starts the connection.
     * The Activity passed on later calls is ignored, and the first one stays held.
     */
    public static BillingDataSource getInstance(Activity activity) {
        if (INSTANCE == null) {
            synchronized (BillingDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingDataSource(activity);
                }
            }
        }
        return INSTANCE;
    }

    // Private constructor for singleton - use getInstance(Activity) instead.
    private BillingDataSource(Activity activity) {
        this.activity = activity;

        productDetailsMap.clear();

        billingClient = BillingClient
                .newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // Setup is asynchronous; its outcome arrives in onBillingSetupFinished, which loads
        // product details and purchases.
        billingClient.startConnection(this);

    }

    /**
     * Callbacks run on the UI thread of the stored Activity. onPurchased can fire several times
     * for one refresh: once per already acknowledged purchase seen by processPurchases, and once
     * more when both queries finish with a non-empty list.
     */
    public interface PurchaseListener {

        void onPurchased();

        void onNotPurchased();

        void onAcknowledged(String productId);
    }

    /**
     * Time of the last refresh that completed both queries, in epoch milliseconds. Its starting
     * value of 0 makes the first refreshPurchasesIfStale call always refresh.
     */
    long lastPurchaseQueryTime = 0;

    /**
     * A set, so adding the same listener twice registers it once, and a single removeListener call
     * drops it.
     */
    private HashSet<PurchaseListener> listeners = new HashSet<>();

    public void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }

    private void notifyAlreadyOwned() {
        for (PurchaseListener listener : listeners) {
            listener.onPurchased();
        }
    }


    private void notifyListeners() {

        // Decided by the merged list, so owning nothing of either product type gives
        // onNotPurchased to every listener.
        if (purchases.size() == 0) {
            for (PurchaseListener listener : listeners) {
                listener.onNotPurchased();
            }

        } else {
            for (PurchaseListener listener : listeners) {
                listener.onPurchased();
            }

        }

    }

    private void notifyAcknowledged(String sku) {
        for (PurchaseListener listener : listeners) {
            listener.onAcknowledged(sku);
        }
    }

    /**
     * Launch the billing flow. This will launch an external Activity for a result, so it
     * requires an Activity reference. Nothing happens until product details have been loaded.
     *
     * @param activity       an {@link Activity} reference.
     * @param productDetails the ProductDetails for the product to buy.
     */
    public void launchBillingFlow(Activity activity, ProductDetails productDetails) {
        // Does nothing until at least one onProductDetailsResponse has stored details, or when
        // productDetails is null. The purchase outcome comes back through onPurchasesUpdated.
        if (productDetailsMap.size() > 0) {
            if (productDetails != null) {
                List list = ProductDetailsParamsList.of(
                        BillingFlowParams.ProductDetailsParams
                                .newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
                BillingFlowParams productDetailsParams = BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(list)
                        .build();

                // Uses the activity argument, not the stored one, to show the Play purchase
                // screen.
                billingClient.launchBillingFlow(activity, productDetailsParams);
            }
        }

    }

    public void refreshPurchases() {
        // Flags and list are reset before either query is issued, so results of an earlier refresh
        // are not mixed in. Each handler then appends only its own product type.
        subsLoaded = false;
        inAppLoaded = false;
        purchases.clear();

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, list) -> handleSubsPurchases(billingResult, list)
        );

        billingClient.queryPurchasesAsync(
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, list) -> handleInAppPurchases(billingResult, list)
        );


    }

    public void refreshPurchasesIfStale() {
        // Refreshes once 1000 * 60 * 60 * 12 = 43,200,000 ms (12 hours) have passed since the last
        // completed refresh.
        if (System.currentTimeMillis() - lastPurchaseQueryTime >= 1000L * 60 * 60 * 12) {
            refreshPurchases();
        }
    }

    private void handleInAppPurchases(BillingResult billingResult, List list) {
        // 0 is BillingResponseCode.OK. On any other code the result is only logged, inAppLoaded
        // stays false, and listeners are not notified for this refresh.
        if (billingResult.getResponseCode() == 0) {
            // Runs outside the lock; it acknowledges unacknowledged purchases and posts
            // onPurchased for acknowledged ones before the purchases list is updated.
            processPurchases(list);
            synchronized (lock) {
                purchases.addAll(purchasedOnly(list));
                // Checks the other flag before setting its own, so only the handler that finishes
                // second calls onPurchasesLoaded.
                if (subsLoaded) onPurchasesLoaded();
                inAppLoaded = true;
            }
        } else Log.e(
                    TAG,
                    "Problem getting purchases: " + billingResult.getDebugMessage()
            );
    }

    private void handleSubsPurchases(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            processPurchases(list);
            synchronized (lock) {
                purchases.addAll(purchasedOnly(list));
                // Mirror of the in-app handler: notification happens here only if the in-app
                // results are already in.
                if (inAppLoaded) onPurchasesLoaded();
                subsLoaded = true;
            }
        } else Log.e(
                    TAG,
                    "Problem getting purchases: " + billingResult.getDebugMessage()
            );
    }



    /**
     * Keeps only PURCHASED entries, so pending purchases neither count as owned nor get
     * acknowledged.
     */
    private static List<Purchase> purchasedOnly(List<Purchase> list) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                result.add(purchase);
            }
        }
        return result;
    }

    /**
     * Called by the BillingLibrary when new purchases are detected.
     *
     * @param billingResult the result of the purchases.
     * @param purchaseList  the purchases that were updated.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        // Response codes other than the four handled here produce no log, toast or callback.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // A null list is skipped; new purchases are acknowledged in processPurchases.
                if (purchaseList != null) processPurchases(purchaseList);

                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.e(TAG, " onPurchasesUpdated: User canceled the purchase");
                Toast.makeText(activity, R.string.purchase_canceled, Toast
                        .LENGTH_LONG).show();
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.e(TAG, " onPurchasesUpdated: The user already owns this item");
                // Listeners get the same onPurchased call as for an existing purchase, posted to
                // the UI thread.
                activity.runOnUiThread(this::notifyAlreadyOwned);

                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(
                        TAG,
                        "onPurchasesUpdated: Developer error means that Google Play " +
                                "does not recognize the configuration. If you are just getting started, " +
                                "make sure you have configured the application correctly in the " +
                                "Google Play Console. The product ID must match and the APK you " +
                                "are using must be signed with release keys."
                );
                Toast.makeText(activity, activity.getString(R.string.purchase_error), Toast
                        .LENGTH_LONG).show();
                break;
        }


    }

    /**
     * Acknowledges the purchases that are not acknowledged yet and notifies the listeners
     * of the already acknowledged ones.
     *
     * @param purchaseList the purchases to process.
     */
    private void processPurchases(List<Purchase> purchaseList) {
        if (purchaseList != null) {
            Log.e(TAG, "processPurchaseList purchases:" + purchaseList.size());
            // Each PURCHASED entry either gets an acknowledge request, answered in
            // handleAcknowledgeResult, or, when already acknowledged, one onPurchased broadcast on
            // the UI thread.
            for (Purchase purchase : purchaseList) {
                // only completed purchases are acknowledged and granted
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                // acknowledge the purchase if it is not acknowledged yet
                if (!purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build(),
                            (billingResult) -> handleAcknowledgeResult(purchase, billingResult)
                    );
                } else activity.runOnUiThread(() -> notifyPurchased());
            }
        }

    }

    private void handleAcknowledgeResult(Purchase p, BillingResult billingResult) {

        // Only success is handled: each product id in the purchase gets an onAcknowledged call,
        // then one toast is shown. A failed acknowledge produces nothing.
        if (billingResult.getResponseCode() == BillingClient
                .BillingResponseCode.OK) {
            List<String> s = p.getProducts();
            for (String sku : s) {
                //notify listeners of new purchase
                Log.e(TAG, "processPurchaseList acknowledge success productId:" +
                        sku + " mListener:" + listeners.size());
                // One posted task per product id, so a purchase covering two products gives each
                // listener two onAcknowledged calls.
                activity.runOnUiThread(() -> notifyAcknowledged(sku));
            }
            activity.runOnUiThread(this::showPurchaseDoneToast);

        }
    }

    private void notifyPurchased() {
        for (PurchaseListener listener : listeners)
            listener.onPurchased();

    }

    private void showPurchaseDoneToast() {
        Toast.makeText(activity, activity.getString(R.string.purchase_done), Toast
                .LENGTH_LONG).show();

    }


    /**
     * Called by the Billing Library when the connection to Google Play is lost; a reconnect
     * is scheduled.
     */
    @Override
    public void onBillingServiceDisconnected() {
        scheduleReconnect();
    }

    // Delay before the next reconnect attempt, doubled after each attempt.
    private long retryDelayMillis = 1000;
    /**
     * Bound to the main looper, so reconnect attempts run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void scheduleReconnect() {
        // Clearing pending callbacks keeps at most one reconnect scheduled, even when both a
        // disconnect and a failed setup call this.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::reconnect, retryDelayMillis);
        // Example: delays run 1000, 2000, 4000 … 512000 ms. The next doubling, to 1,024,000, is
        // capped at 900,000 ms. A successful setup resets the delay to 1000.
        retryDelayMillis = Math.min(retryDelayMillis * 2, 1000 * 60 * 15); // Max 15 minutes
    }

    private void reconnect() {
        billingClient.startConnection(this);
    }

    public List<ProductDetails> getProductDetails() {
        // Returns a new list, so callers cannot alter the map. Order follows HashMap iteration and
        // is not fixed.
        return new ArrayList<>(productDetailsMap.values());
    }

    private void onPurchasesLoaded() {
        activity.runOnUiThread(() -> notifyListeners());
        // Stamped as the two queries complete, marking this refresh as fresh for
        // refreshPurchasesIfStale.
        lastPurchaseQueryTime = System.currentTimeMillis();
    }

    /**
     * Queries the details of the subscription product. The result is received in
     * {@link #onProductDetailsResponse(BillingResult, List)}.
     */
    private void querySubsProductDetails() {
        // Asks for the same product id as the in-app query but with type SUBS. Both answers land
        // in productDetailsMap keyed by id, so when both return that id the later response
        // replaces the earlier.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                .setProductList(
                        SubsProductList.of(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId("com.example.thirtydayhomeworkouts.productid")
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        )
                )
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }

    /**
     * Queries the details of the in-app product. The result is received in
     * {@link #onProductDetailsResponse(BillingResult, List)}.
     */
    private void queryInAppProductDetails() {
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                InAppProductList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("com.example.thirtydayhomeworkouts.productid")
                                                .setProductType(BillingClient.ProductType.INAPP)
                                                .build()
                                )
                        )
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, this);
    }


    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.e(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode
                    .OK:
                // The billing client is ready.
                this.retryDelayMillis = 1000; // Reset on success

                // Cleared before both queries so details from an earlier connection do not linger.
                // The two answers arrive in onProductDetailsResponse in either order.
                productDetailsMap.clear();
                querySubsProductDetails();
                queryInAppProductDetails();
                refreshPurchases();

                break;
            default:
                // Any non-OK setup code retries with backoff instead of loading products.
                scheduleReconnect();
        }

    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.e(TAG, " onProductDetailsResponse: " + responseCode + " " + debugMessage);
        // A non-OK code is only logged and leaves the map unchanged. An OK but empty list adds
        // nothing, so launchBillingFlow stays inert until some details arrive.
        if (responseCode == BillingClient
                .BillingResponseCode.OK)
            if (list.isEmpty()) {
                Log.e(TAG, "onProductDetailsResponse: Found null or empty ProductStateLiveDataDetails. Check to see if the Products you requested are correctly published in the Google Play Console.");
            } else
                for (ProductDetails productDetails : list) {
                    productDetailsMap.put(productDetails.getProductId(), productDetails);
                }
    }
}
