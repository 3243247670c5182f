package core;

/**
 * Base of the lazy-value helpers.
 */
public class LazyCommon {
    LazyCommon() {
    }
}
