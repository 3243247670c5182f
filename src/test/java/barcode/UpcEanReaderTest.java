/*
 * Tests the EAN-13 row decoder on rows it builds itself. Row writes bars and spaces into a
 * BitArray from the reader's own guard, middle and digit patterns, so each test can build a valid
 * code or break it in one way: a short quiet zone, parities no first digit uses, a wrong check
 * digit, or a supplement whose length is not allowed. extensions makes the hint map that names the
 * allowed supplement lengths.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitArray;

import org.junit.Test;

import java.util.EnumMap;
import java.util.Map;

public class UpcEanReaderTest {

    // Builds a row: modules of alternating colors, given as widths, starting white.
    private static final class Row {
        /**
         * 200 modules fit the 10-module quiet zone, the 95 modules of an EAN-13 code, and the 28
         * modules of a gap plus a 2-digit supplement.
         */
        final BitArray bits = new BitArray(200);
        int x;
        boolean black;

        /**
         * White runs only move x, because a new BitArray starts with every bit clear. x carries
         * over between calls, so chained calls continue where the last one stopped.
         */
        Row widths(boolean startBlack, int... widths) {
            black = startBlack;
            for (int w : widths) {
                if (black) {
                    bits.setRange(x, x + w);
                }
                x += w;
                black = !black;
            }
            return this;
        }

        // An EAN-13 code whose first digit is 4: left digits in L/G patterns by that digit's parities.
        Row code(String digits) {
            return code(digits, "LGLLGG", 10);
        }

        /**
         * The first digit is never drawn. It is carried only by the L/G parities of digits 1 to 6,
         * so parities must be the pattern for that digit.
         */
        Row code(String digits, String parities, int quietZone) {
            widths(false, quietZone);
            widths(true, UpcEanReader.GUARD_PATTERN);
            for (int i = 1; i < 13; i++) {
                if (i == 7) {
                    widths(false, UpcEanReader.MIDDLE_PATTERN);
                }
                int digit = digits.charAt(i) - '0';
                boolean g = i < 7 && parities.charAt(i - 1) == 'G';
                // Left digits start white. Right digits use the same L widths but start black,
                // which gives their R patterns. Adding 10 selects the G form of a digit.
                widths(i >= 7, UpcEanReader.L_AND_G_PATTERNS[digit + (g ? 10 : 0)]);
            }
            return widths(true, UpcEanReader.GUARD_PATTERN);
        }

        // A 2-digit supplement after a gap: start guard, then L/G digits split by a space and a bar.
        Row extension(String digits) {
            widths(false, 8);
            widths(true, 1, 1, 2);
            // The value mod 4 sets the parities, bit 2 for the first digit and bit 1 for the
            // second. For 12, 12 % 4 = 0, so both digits are L.
            int parity = Integer.parseInt(digits) % 4;
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    widths(false, 1, 1);
                }
                boolean g = (parity & (2 >> i)) != 0;
                widths(false, UpcEanReader.L_AND_G_PATTERNS[(digits.charAt(i) - '0') + (g ? 10 : 0)]);
            }
            return this;
        }
    }

    private static Map<DecodeHintType, Object> extensions(int... lengths) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, lengths);
        return hints;
    }

    @Test
    public void readsAnEan13CodeWithItsCountry() throws Exception {
        Result result = new Ean13Reader().decodeRow(3, new Row().code("4006381333931").bits, null);
        assertEquals("4006381333931", result.getText());
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
        // The prefix 400 lies in the range the reader reports as DE.
        assertEquals("DE", result.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));
        assertEquals(3f, result.getResultPoints()[0].getY(), 0f);
    }

    @Test
    public void checkDigitIsChecked() throws Exception {
        assertThrows(ChecksumException.class,
                () -> new Ean13Reader().decodeRow(0, new Row().code("4006381333932").bits, null));
        // The weights 3 and 1 alternate from the left over the seven data digits: 27+6+9+8+15+0+21
        // = 86, so the check digit is 4. A non-digit in the check position gives false, but one
        // among the data digits throws.
        assertTrue(UpcEanReader.checkChecksum("96385074"));
        assertFalse(UpcEanReader.checkChecksum("9638507X"));
        assertThrows(FormatException.class, () -> UpcEanReader.checkChecksum("96A85074"));
    }

    @Test
    public void rowWithoutQuietZoneOrFirstDigitParitiesIsNotFound() {
        assertThrows(NotFoundException.class,
                () -> new Ean13Reader().decodeRow(0, new Row().code("4006381333931", "LGLLGG", 2).bits, null));
        assertThrows(NotFoundException.class,
                () -> new Ean13Reader().decodeRow(0, new Row().code("4006381333931", "GLLLLL", 10).bits, null));
    }

    @Test
    public void extensionIsReadAndItsLengthChecked() throws Exception {
        BitArray row = new Row().code("4006381333931").extension("12").bits;
        Result result = new Ean13Reader().decodeRow(0, row, extensions(2));
        assertEquals("12", result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
        // The same row fails when only 5-digit supplements are allowed. A row with no supplement
        // also fails when 2 is allowed.
        assertThrows(NotFoundException.class, () -> new Ean13Reader().decodeRow(0, row, extensions(5)));
        assertThrows(NotFoundException.class,
                () -> new Ean13Reader().decodeRow(0, new Row().code("4006381333931").bits, extensions(2)));
    }
}
