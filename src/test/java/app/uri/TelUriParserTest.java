package app.uri;

import static org.junit.Assert.assertEquals;

import core.ScanResult;

import org.junit.Test;

public class TelUriParserTest {
    @Test
    public void textAfterPrefixIsSplitAtColons() {
        ParsedRecord record = new TelUriParser().parse(new ScanResult("SMSTO+15551234:Hello:See you"));
        assertEquals(RecordType.MESSAGE, record.getType());
        assertEquals("+15551234\nHello\nSee you", record.getDisplayText());
        assertEquals("+15551234", new TelUriParser().parse(new ScanResult("SMSTO+15551234")).getDisplayText());
        assertEquals("+1\nA:B", new TelUriParser().parse(new ScanResult("SMSTO+1::A:B")).getDisplayText());
    }

    @Test
    public void telRecordShowsNumberAndTitle() {
        assertEquals("+15551234\nOffice", new TelRecord("+15551234", "12", "Office").getDisplayText());
        assertEquals("+15551234", new TelRecord("+15551234", null, null).getDisplayText());
    }
}
