/*
 * Immutable barcode parse result of type TEL holding a number, an extension and a title. Its
 * display text joins the number and title through ParsedResult.maybeAppend, which skips null or
 * empty values. The extension is kept but not shown.
 */
package app.uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public final class TelRecord extends ParsedResult {

    private final String number;
    private final String extension;
    private final String title;

    public TelRecord(String number, String extension, String title) {
        super(ParsedResultType.TEL);
        this.number = number;
        this.extension = extension;
        this.title = title;
    }

    public String getExtension() { return extension; }

    public String getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getDisplayResult() {
        // Initial capacity only; the builder grows as needed.
        StringBuilder result = new StringBuilder(20);
        ParsedResult.maybeAppend(number, result);
        ParsedResult.maybeAppend(title, result);
        return result.toString();
    }

}
