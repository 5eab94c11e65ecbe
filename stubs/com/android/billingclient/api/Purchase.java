// Stand-in for the Play Billing Purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1, PENDING = 2;
    }

    private final List<String> products;
    final String type;
    private final String token;
    boolean acknowledged;

    Purchase(List<String> products, String type, String token) {
        this.products = products;
        this.type = type;
        this.token = token;
    }

    /**
     * Always PURCHASED, unlike Play Billing, where a purchase may be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return token;
    }

    public List<String> getProducts() {
        return products;
    }
}
