// Stand-in for the Play Billing BillingResult.
package com.android.billingclient.api;

public class BillingResult {
    private final int code;
    private final String message;

    /**
     * Only code in this package can build one; Play Billing offers BillingResult.newBuilder()
     * instead.
     */
    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getResponseCode() {
        return code;
    }

    public String getDebugMessage() {
        return message;
    }
}
