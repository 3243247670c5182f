package com.appsflyer;

/**
 * A store product handed to the game: id, display price, price in micros and product type.
 */
public class q_2 {
    public String id;
    public String cC;
    public long dC;
    public String type;
}
