package core;

import functions.Initializer;

/**
 * A {@link Lazy} whose initializer runs once, under a lock, on the first {@link #getValue()}.
 */
final class LazyImpl<T> implements Lazy<T> {
    private Initializer<? extends T> initializer;
    private volatile boolean initialized;
    private T value;

    private LazyImpl(Initializer<? extends T> initializer) {
        this.initializer = initializer;
    }

    static <T> Lazy<T> create(Initializer<? extends T> initializer) {
        return new LazyImpl<T>(initializer);
    }

    @Override
    public T getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.invoke();
                    initializer = null;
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
