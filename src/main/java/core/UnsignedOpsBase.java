package core;

/**
 * Base of {@link UnsignedOps}.
 */
public class UnsignedOpsBase {
    UnsignedOpsBase() {
    }
}
