package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK: there is no Adjust session here, so there is no Adjust id.
 */
public class Adjust {
    public static String getAdid() {
        return null;
    }
}
