package app.uri;

import core.ScanResult;

/**
 * Turns a scan's text into a record, or null when the text is not of its kind.
 */
public abstract class TextParser {
    public abstract ParsedRecord parse(ScanResult result);

    protected static String getText(ScanResult result) {
        return result.getText();
    }
}
