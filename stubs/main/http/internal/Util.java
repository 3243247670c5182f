package http.internal;

import java.io.Closeable;

/**
 * Stand-in for the HTTP layer's helpers.
 */
public final class Util {
    private Util() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Swallows runtime exceptions too, unlike the HTTP layer's helper, which rethrows
                // them.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
