/*
 * Double-checked locking: the volatile flag is read without the lock, then checked again inside
 * it.
 */
package core;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A {@link Lazy} whose initializer runs once, under a lock, on the first {@link #getValue()}.
 */
final class LazyImpl<T> implements Lazy<T> {
    private Function0<? extends T> initializer;
    private volatile boolean initialized;
    private T value;

    private LazyImpl(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return new LazyImpl<T>(initializer);
    }

    @Override
    public T getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // If this throws, initialized stays false, and the next getValue tries again.
                    value = initializer.invoke();
                    // Drops the initializer so anything it captured can be collected.
                    initializer = null;
                    // The flag is set last, after value, so a thread that reads it as true also
                    // sees the value.
                    initialized = true;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
