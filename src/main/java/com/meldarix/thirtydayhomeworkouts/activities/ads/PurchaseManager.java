/*
 * Runs the remove-ads purchase against BillingDataSource and registers itself as its purchase
 * listener on construction. launchPurchase stores the callback and starts the billing flow for the
 * product whose id equals PRODUCT_ID. The later acknowledgement clears WorkoutUtils.hintsEnabled
 * and runs that callback. A purchase already owned, reported through onPurchased, clears the flag
 * too and hides the ad frame of the activity passed in.
 */
package com.meldarix.thirtydayhomeworkouts.activities.ads;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

/**
 * The remove-ads purchase, through BillingDataSource. An owned purchase found when the billing
 * data loads turns the ads off; a new one does once it is acknowledged.
 */
public class PurchaseManager implements BillingDataSource.PurchaseListener {

    private static final String PRODUCT_ID = "com.example.thirtydayhomeworkouts.productid";

    public interface PurchaseCallback {
        void onFinished();
    }

    private final Activity activity;
    private final BillingDataSource billingDataSource;
    private PurchaseCallback purchaseCallback;

    public PurchaseManager(Activity activity) {
        this.activity = activity;
        billingDataSource = BillingDataSource.getInstance(activity);
        billingDataSource.addListener(this);
    }

    /**
     * Does nothing until the product details have loaded.
     */
    public void launchPurchase(PurchaseCallback callback) {
        // Stored before the lookup, so it is kept even when no matching product details are loaded
        // yet.
        purchaseCallback = callback;
        for (ProductDetails productDetails : billingDataSource.getProductDetails()) {
            if (PRODUCT_ID.equals(productDetails.getProductId())) {
                billingDataSource.launchBillingFlow(activity, productDetails);
            }
        }
    }

    @Override
    public void onPurchased() {
        WorkoutUtils.hintsEnabled = false;
        View adFrame = activity.findViewById(R.id.frame_adview);
        // The frame is looked up in the activity given to the constructor and skipped when its
        // layout has none.
        if (adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotPurchased() {
    }

    @Override
    public void onAcknowledged(String productId) {
        WorkoutUtils.hintsEnabled = false;
        // Null when launchPurchase was never called on this instance.
        if (purchaseCallback != null) {
            purchaseCallback.onFinished();
        }
    }
}
