package instrument;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's crash shield: a class that threw is disabled from then on.
 */
public class CrashShield {
    private static final Set<Class<?>> disabled = Collections.synchronizedSet(new HashSet<Class<?>>());

    public static boolean isDisabled(Class<?> owner) {
        return disabled.contains(owner);
    }

    public static void handleThrowable(Throwable t, Class<?> owner) {
        disabled.add(owner);
    }
}
