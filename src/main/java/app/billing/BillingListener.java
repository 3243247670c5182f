package app.billing;

/**
 * Told what billing does: ready with product details, failed, a purchase made, and a purchase's
 * data with its store signature.
 */
public interface BillingListener {
    void onBillingReady();

    void onBillingError(int code);

    void onPurchased(String purchaseData);

    void onPurchaseSigned(String purchaseData, String signature);
}
