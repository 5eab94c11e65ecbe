// Stand-in for the Play Billing client: products and purchases kept in memory, results posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.AcknowledgePurchaseParams;
import billing.BillingClientStateListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp", SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0, USER_CANCELED = 1, DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7;
    }

    private static final List<Purchase> purchases = new ArrayList<>();
    private static boolean approve;
    private static int tokens;

    public static void setApproveForTests(boolean approve) {
        BillingClient.approve = approve;
    }

    public static void clearPurchasesForTests() {
        purchases.clear();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored and no Play service is bound.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "code " + code);
    }

    /**
     * Always reports OK on a later main-looper turn, unlike Play Billing, whose setup can fail.
     */
    public void startConnection(BillingClientStateListener l) {
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        // Returns details for every requested id, whether or not it exists, unlike Play Billing,
        // which leaves out unknown products.
        for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.id, p.type));
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        main.post(() -> {
            List<Purchase> list = new ArrayList<>();
            for (Purchase p : purchases) if (p.type.equals(params.getProductType())) list.add(p);
            l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list);
        });
    }

    /**
     * No purchase screen opens; the static approve flag alone picks USER_CANCELED or an OK
     * purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final boolean approved = approve;
        main.post(() -> {
            if (!approved) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            List<String> ids = new ArrayList<>();
            String type = ProductType.INAPP;
            for (BillingFlowParams.ProductDetailsParams p : params.list) {
                ids.add(p.details.getProductId());
                type = p.details.type;
            }
            Purchase purchase = new Purchase(ids, type, "token-" + (++tokens));
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        main.post(() -> {
            int code = BillingResponseCode.DEVELOPER_ERROR;
            for (Purchase p : purchases) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    p.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
            l.onAcknowledgePurchaseResponse(result(code));
        });
    }
}
