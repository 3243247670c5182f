/*
 * Maps wire numbers to KeyData.KeyMaterialType values for protobuf lite enum lookups by delegating
 * to forNumber.
 */
package protos;

class KeyMaterialTypeEnumMap implements com.google.protobuf.Internal.EnumLiteMap<KeyData.KeyMaterialType> {
    @Override
    public KeyData.KeyMaterialType findValueByNumber(int number) {
        return KeyData.KeyMaterialType.forNumber(number);
    }
}
