package Yb;

/**
 * Stand-in for the protobuf-lite extension registry; these messages have no extensions.
 */
public final class p_2 {
    public static final p_2 EMPTY = new p_2();
}
