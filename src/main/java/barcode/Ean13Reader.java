package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * Reads an EAN-13 code: six digits in L or G patterns, whose parities give the first digit, the
 * middle guard, then six digits in L pattern widths.
 */
public final class Ean13Reader extends UpcEanReader {
    // G/L parity of the first six digits, first digit in the highest bit (G = 1), by the code's first digit.
    private static final int[] FIRST_DIGIT_PARITIES = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    private final int[] counters = new int[4];

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    protected int decodeMiddle(BitArray row, int[] startRange, StringBuilder sb) throws NotFoundException {
        int offset = startRange[1];
        int parities = 0;
        for (int i = 0; i < 6; i++) {
            int match = decodeDigit(row, counters, offset, L_AND_G_PATTERNS);
            sb.append((char) ('0' + match % 10));
            offset = skipCounters(offset);
            if (match >= 10) {
                parities |= 1 << (5 - i);
            }
        }
        sb.insert(0, (char) ('0' + firstDigit(parities)));
        offset = findGuardPattern(row, offset, true, MIDDLE_PATTERN)[1];
        for (int i = 0; i < 6; i++) {
            sb.append((char) ('0' + decodeDigit(row, counters, offset, L_PATTERNS)));
            offset = skipCounters(offset);
        }
        return offset;
    }

    private int skipCounters(int offset) {
        for (int counter : counters) {
            offset += counter;
        }
        return offset;
    }

    private static int firstDigit(int parities) throws NotFoundException {
        for (int digit = 0; digit < FIRST_DIGIT_PARITIES.length; digit++) {
            if (FIRST_DIGIT_PARITIES[digit] == parities) {
                return digit;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
