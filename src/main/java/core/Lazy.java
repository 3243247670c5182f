package core;

/**
 * A value made on its first use and kept.
 */
public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
