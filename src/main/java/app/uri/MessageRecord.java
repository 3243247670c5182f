package app.uri;

/**
 * A message to one or more numbers, with its optional routes, subject and body.
 */
public final class MessageRecord extends ParsedRecord {
    private final String[] numbers;
    private final String[] vias;
    private final String[] ccs;
    private final String subject;
    private final String body;

    public MessageRecord(String[] numbers, String[] vias, String[] ccs, String subject, String body) {
        super(RecordType.MESSAGE);
        this.numbers = numbers;
        this.vias = vias;
        this.ccs = ccs;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String getDisplayText() {
        StringBuilder result = new StringBuilder(100);
        for (String[] values : new String[][]{numbers, vias, ccs}) {
            if (values != null) {
                for (String value : values) {
                    append(value, result);
                }
            }
        }
        append(subject, result);
        append(body, result);
        return result.toString();
    }
}
