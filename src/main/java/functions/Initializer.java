package functions;

/**
 * Makes a value on its first use.
 */
public interface Initializer<T> {
    T invoke();
}
