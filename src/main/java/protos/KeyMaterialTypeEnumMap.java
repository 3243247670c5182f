package protos;

class KeyMaterialTypeEnumMap implements Yb.w_2.EnumLiteMap<KeyData.KeyMaterialType> {
    @Override
    public KeyData.KeyMaterialType P(int number) {
        return KeyData.KeyMaterialType.forNumber(number);
    }
}
