/*
 * Checks that text after the SMSTO prefix is split into number, subject and body at its first two
 * colons, and that TelRecord shows its number and title one per line.
 */
package app.uri;

import static org.junit.Assert.assertEquals;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

import org.junit.Test;

public class TelUriParserTest {
    @Test
    public void textAfterPrefixIsSplitAtColons() {
        ParsedResult record = new TelUriParser().parse(new Result("SMSTO+15551234:Hello:See you", null, null, null));
        assertEquals(ParsedResultType.SMS, record.getType());
        assertEquals("+15551234\nHello\nSee you", record.getDisplayResult());
        assertEquals("+15551234", new TelUriParser().parse(new Result("SMSTO+15551234", null, null, null)).getDisplayResult());
        // Only the first two colons split. The empty subject between them is left out of the
        // display, and the body keeps its own colon.
        assertEquals("+1\nA:B", new TelUriParser().parse(new Result("SMSTO+1::A:B", null, null, null)).getDisplayResult());
    }

    @Test
    public void telRecordShowsNumberAndTitle() {
        assertEquals("+15551234\nOffice", new TelRecord("+15551234", "12", "Office").getDisplayResult());
        assertEquals("+15551234", new TelRecord("+15551234", null, null).getDisplayResult());
    }
}
