/*
 * Checks the Aztec writer and reader from ZXing against each other. Text encoded with error
 * correction and charset hints is rendered to pixels, decoded back, and must match, and every
 * detector point must also reach a result point callback. A second test requires the writer to
 * reject formats other than AZTEC.
 */
package app.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import org.junit.Test;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AztecTest {

    /**
     * Turns a BitMatrix into a BinaryBitmap: set bits become opaque black and unset bits opaque
     * white, stored row by row. In a 120-wide matrix the module at x=5, y=2 sits at index
     * 2*120+5=245. HybridBinarizer then thresholds the pixels back to bits.
     */
    private static BinaryBitmap bitmap(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        LuminanceSource source = new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels);
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    @Test
    public void roundTripWithHintsReportsTextAndPoints() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // For Aztec, ZXing reads this as the percent of the symbol spent on error correction.
        hints.put(EncodeHintType.ERROR_CORRECTION, 50);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new AztecWriter().encode("Hello, Aztec", BarcodeFormat.AZTEC, 120, 120, hints);
        assertEquals(120, matrix.getWidth());

        final List<ResultPoint> found = new ArrayList<>();
        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
        // Each point the detector finds is added to found as it is reported.
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, (ResultPointCallback) found::add);
        Result result = new AztecReader().decode(bitmap(matrix), decodeHints);

        assertEquals("Hello, Aztec", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
        // The callback saw exactly as many points as the result returns, and at least one.
        assertEquals(result.getResultPoints().length, found.size());
        assertTrue(found.size() > 0);
    }

    @Test
    public void otherFormatIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 10, 10));
    }
}
