package data;

/**
 * The bytes of a binary message.
 */
public final class BinaryPayload {
    private final byte[] bytes;

    public BinaryPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() {
        return bytes;
    }
}
