package app.uri;

/**
 * What a parser made of a scan's text.
 */
public abstract class ParsedRecord {
    private final RecordType type;

    protected ParsedRecord(RecordType type) {
        this.type = type;
    }

    public final RecordType getType() {
        return type;
    }

    public abstract String getDisplayText();

    // Appends a non-empty value, on a line of its own after any earlier one.
    public static void append(String value, StringBuilder result) {
        if (value != null && !value.isEmpty()) {
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append(value);
        }
    }
}
