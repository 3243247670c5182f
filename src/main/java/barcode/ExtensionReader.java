package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

/**
 * Reads the 2- or 5-digit supplement that may follow a UPC/EAN code's end guard: a start guard,
 * then digits in L or G patterns split by a space and a bar; the L/G parities must match the
 * supplement's value (2 digits) or its weighted checksum (5 digits).
 */
final class ExtensionReader {
    private static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    // G/L parity of the five digits, first digit in the highest bit (G = 1), by checksum.
    private static final int[] FIVE_DIGIT_PARITIES = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};

    Result decodeExtension(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        int[] guard = UpcEanReader.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN);
        StringBuilder digits = new StringBuilder(5);
        int end;
        try {
            end = decodeDigits(row, guard[1], 5, digits);
        } catch (NotFoundException e) {
            digits.setLength(0);
            end = decodeDigits(row, guard[1], 2, digits);
        }
        ResultPoint[] points = {
                new ResultPoint((guard[0] + guard[1]) / 2.0f, rowNumber),
                new ResultPoint(end, rowNumber)};
        return new Result(digits.toString(), null, points, BarcodeFormat.UPC_EAN_EXTENSION);
    }

    private static int decodeDigits(BitArray row, int offset, int count, StringBuilder out) throws NotFoundException {
        int[] counters = new int[4];
        int parities = 0;
        for (int i = 0; i < count; i++) {
            int match = UpcEanReader.decodeDigit(row, counters, offset, UpcEanReader.L_AND_G_PATTERNS);
            out.append((char) ('0' + match % 10));
            for (int counter : counters) {
                offset += counter;
            }
            if (match >= 10) {
                parities |= 1 << (count - 1 - i);
            }
            if (i < count - 1) {
                offset = row.getNextUnset(row.getNextSet(offset));
            }
        }
        int expected;
        if (count == 2) {
            expected = Integer.parseInt(out.toString()) % 4;
        } else {
            int sum = 0;
            for (int i = 0; i < count; i++) {
                sum += (out.charAt(i) - '0') * (i % 2 == 0 ? 3 : 9);
            }
            expected = FIVE_DIGIT_PARITIES[sum % 10];
        }
        if (parities != expected) {
            throw NotFoundException.getNotFoundInstance();
        }
        return offset;
    }
}
