// Stand-in for the Play Billing ProductDetails.
package com.android.billingclient.api;

/**
 * Carries no price, title or offers.
 */
public class ProductDetails {
    private final String id;
    final String type;

    ProductDetails(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getProductId() {
        return id;
    }
}
