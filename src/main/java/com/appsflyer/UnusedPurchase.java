package com.appsflyer;

/**
 * An unused purchase handed to the game: product id and order id.
 */
public class UnusedPurchase {
    public String id;
    public String orderId;
}
