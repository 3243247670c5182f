package util;

import java.nio.charset.StandardCharsets;

/**
 * Gives back the bytes it is handed as text, undecoded: the project's hidden strings stay hidden.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, String key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
