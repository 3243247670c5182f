package com.appsflyer;

/**
 * A tracked subscription handed to the game: product id and expiry time.
 */
public class TrackedSubscription {
    public String id;
    public long expireTime;
}
