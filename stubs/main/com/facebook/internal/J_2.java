package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's gatekeepers: none are fetched here, so each gives its default.
 */
public class J_2 {
    // The gatekeeper's value for the app, or the default.
    public static boolean e(String name, String appId, boolean defaultValue) {
        return defaultValue;
    }
}
