package Yb;

import com.google.protobuf.ByteString;

/**
 * Stand-in for the protobuf-lite byte string, over protobuf-javalite's.
 */
public final class h_2 {
    final ByteString bytes;

    private h_2(ByteString bytes) {
        this.bytes = bytes;
    }

    public static h_2 copyFrom(byte[] data) {
        return new h_2(ByteString.copyFrom(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
