package com.facebook;

/**
 * Stand-in for the Facebook SDK's settings: no Facebook app is set up here, so it has no app id.
 */
public class FacebookSdk {
    public static String getApplicationId() {
        return null;
    }
}
