/*
 * Each test checks one helper on its own: the lazy holder, byte and short shifts, MathCompat, ISO
 * 8601 parsing and formatting, hex conversion in CipherHelper, and parameter filtering in
 * IntegrityManager.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.integrity.IntegrityManager;
import app.util2.CipherHelper;
import app.util2.Iso8601Formatter;
import kotlin.Lazy;
import math.MathCompat;

import org.junit.Test;

import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HelpersTest {
    @Test
    public void lazyRunsItsInitializerOnce() {
        AtomicInteger runs = new AtomicInteger();
        // runs counts calls to the initializer. The value "v1" on both reads and a count of 1 show
        // that it ran once, on the first getValue.
        Lazy<String> lazy = LazyUtils.lazy(() -> "v" + runs.incrementAndGet());
        assertFalse(lazy.isInitialized());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals(1, runs.get());
    }

    @Test
    public void shiftsStayWithinTheType() {
        // 1 shifted left by 7 sets the byte's sign bit, giving -128. Shifting -128 right by 7
        // gives 1, not -1, so the right shift fills with zeros within eight bits.
        assertEquals((byte) -128, ShiftOps.shiftLeft((byte) 1, 7));
        assertEquals((byte) 1, ShiftOps.shiftRight((byte) -128, 7));
        assertEquals((short) 0x7FFF, ShiftOps.shiftRight((short) -1, 1));
        // The count 17 acts as 1 and gives 2, where an int shift cut down to a short would give 0.
        assertEquals((short) 2, ShiftOps.shiftLeft((short) 1, 17));
        assertEquals(5, MathCompat.absInt(-5));
        assertThrows(ArithmeticException.class, () -> MathCompat.toIntExact(1L << 40));
    }

    @Test
    public void isoParsesUtcAndRefusesOffsetsAndBadText() throws Exception {
        // 1704164645000 ms is 2024-01-02T03:04:05 UTC. The basic form without separators also
        // parses, and .12 is read as 120 ms.
        assertEquals(1704164645000L, Iso8601Formatter.parse("2024-01-02T03:04:05Z", new ParsePosition(0)).getTime());
        assertEquals(1704164645120L, Iso8601Formatter.parse("20240102T030405.12Z", new ParsePosition(0)).getTime());
        // The offset is qualified with a hidden zone prefix, so on this host no offset is a known zone.
        assertThrows(ParseException.class, () -> Iso8601Formatter.parse("2024-01-02T03:04:05+01:00", new ParsePosition(0)));
        assertThrows(ParseException.class, () -> Iso8601Formatter.parse("2024-01-02T03:04", new ParsePosition(0)));
        assertThrows(ParseException.class, () -> Iso8601Formatter.parse("2024-AB-02", new ParsePosition(0)));
        // The field widths are hidden, so nothing is zero-padded here.
        assertEquals("1970-1-1T0:0:0Z", Iso8601Formatter.format(new Date(0)));
    }

    @Test
    public void cipherNeedsItsHiddenAlgorithm() throws Exception {
        assertThrows(NoSuchAlgorithmException.class, () -> new CipherHelper("secret"));
        // Parsing turns each two hex characters into one byte. bytesToHex drops the leading zero
        // of 10, so the text does not round-trip: 0aff comes back as aff.
        assertArrayEquals(new byte[]{10, -1}, CipherHelper.hexToBytes("0aff"));
        assertEquals("aff", CipherHelper.bytesToHex(new byte[]{10, -1}));
    }

    @Test
    public void integrityKeepsParamsWithoutAModel() {
        IntegrityManager.enable();
        Map<String, String> params = new HashMap<>();
        params.put("address", "1 Main St");
        // No model is loaded in this test, so filterParams leaves the only entry in place.
        IntegrityManager.filterParams(params);
        assertEquals("1 Main St", params.get("address"));
        assertTrue(params.size() == 1);
    }
}
