/*
 * A zxing parsed result of type SMS that holds the numbers, vias, ccs, subject and body.
 * getDisplayResult joins them in that order through the base class's maybeAppend, which in zxing
 * skips null or empty values and separates the rest with newlines.
 */
package app.uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * A message to one or more numbers, with its optional routes, subject and body.
 */
public final class MessageRecord extends ParsedResult {
    private final String[] numbers;
    private final String[] vias;
    private final String[] ccs;
    private final String subject;
    private final String body;

    public MessageRecord(String[] numbers, String[] vias, String[] ccs, String subject, String body) {
        super(ParsedResultType.SMS);
        this.numbers = numbers;
        this.vias = vias;
        this.ccs = ccs;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayResult() {
        // 100 is only the builder's starting capacity; longer text still fits.
        StringBuilder result = new StringBuilder(100);
        maybeAppend(numbers, result);
        maybeAppend(vias, result);
        maybeAppend(ccs, result);
        maybeAppend(subject, result);
        maybeAppend(body, result);
        return result.toString();
    }
}
