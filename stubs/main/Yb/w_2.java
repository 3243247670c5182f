package Yb;

/**
 * Stand-in for the protobuf-lite runtime's internal helpers: the enum number lookup.
 */
public final class w_2 {
    private w_2() {
    }

    public interface EnumLiteMap<T> {
        T P(int number);
    }
}
