package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's gatekeepers: none are fetched here, so each gives its default.
 */
public class FetchedAppGateKeepersManager {
    public static boolean getGateKeeperForKey(String name, String appId, boolean defaultValue) {
        return defaultValue;
    }
}
