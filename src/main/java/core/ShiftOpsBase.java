package core;

/**
 * Bit shifts of bytes and shorts, kept to the width of the type.
 */
public class ShiftOpsBase {
    ShiftOpsBase() {
    }

    static byte shiftLeft(byte value, int bitCount) {
        return (byte) (value << (bitCount & 7));
    }

    static short shiftLeft(short value, int bitCount) {
        return (short) (value << (bitCount & 15));
    }

    // Unsigned shift within the type's own bits.
    static byte shiftRight(byte value, int bitCount) {
        return (byte) ((value & 0xFF) >>> (bitCount & 7));
    }

    static short shiftRight(short value, int bitCount) {
        return (short) ((value & 0xFFFF) >>> (bitCount & 15));
    }
}
