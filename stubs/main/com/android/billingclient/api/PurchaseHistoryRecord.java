package com.android.billingclient.api;

/**
 * Stand-in for the billing library's purchase history record.
 */
public final class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    /**
     * Stores the JSON unparsed, unlike the library's constructor, which parses it.
     */
    PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
