package barcode;

/**
 * A reader of codes no longer than a maximum length.
 */
public abstract class Reader {
    public abstract int getMaxCodeLength();
}
