package com.appsflyer;

/**
 * A store product handed to the game: id, display price, price in micros and product type.
 */
public class ShopProduct {
    public String id;
    public String cC;
    public long dC;
    public String type;
}
