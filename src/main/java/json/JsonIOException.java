package json;

/**
 * An I/O failure met while reading or writing JSON.
 */
public final class JsonIOException extends RuntimeException {
    public JsonIOException(Throwable cause) {
        super(cause);
    }
}
