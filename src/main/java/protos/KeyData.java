/*
 * Defines the key material kinds as an enum whose constants carry wire numbers 0 to 4 and
 * implement protobuf's EnumLite. forNumber turns a wire number back into its constant by scanning
 * values() in order. The outer class has only a private constructor and serves to namespace the
 * enum.
 */
package protos;

public final class KeyData {
    private KeyData() {
    }

    public enum KeyMaterialType implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN_KEYMATERIAL(0),
        SYMMETRIC(1),
        ASYMMETRIC_PRIVATE(2),
        ASYMMETRIC_PUBLIC(3),
        REMOTE(4);

        private final int number;

        KeyMaterialType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        // The type with this wire number, or null when there is none.
        public static KeyMaterialType forNumber(int number) {
            for (KeyMaterialType type : values()) {
                if (type.number == number) {
                    return type;
                }
            }
            return null;
        }
    }
}
