package com.appsflyer;

/**
 * An unused purchase handed to the game: product id and order id.
 */
public class n_2 {
    public String id;
    public String orderId;
}
