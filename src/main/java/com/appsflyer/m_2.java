package com.appsflyer;

/**
 * A tracked subscription handed to the game: product id and expiry time.
 */
public class m_2 {
    public String id;
    public long expireTime;
}
