package com.facebook.internal.instrument.crashshield;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's crash shield: a class that threw is disabled from then on.
 */
public class CrashShieldHandler {
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<Object>());

    public static boolean isObjectCrashing(Object owner) {
        return disabled.contains(owner);
    }

    public static void handleThrowable(Throwable t, Object owner) {
        disabled.add(owner);
    }
}
