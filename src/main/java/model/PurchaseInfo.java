package model;

/**
 * Who bought which product.
 */
public class PurchaseInfo {
    public String uid;
    public String sku;
}
