/*
 * Abstract reader base whose getMaxCodeLength always reports a fixed value of 9.
 */
package barcode;

public abstract class FixedLengthUpcEanReader extends Reader {
    @Override
    public int getMaxCodeLength() {
        return 9;
    }
}
