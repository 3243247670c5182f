package core;

/**
 * Base of {@link LazyUtils}.
 */
public class LazyBase extends LazyCommon {
    LazyBase() {
    }
}
