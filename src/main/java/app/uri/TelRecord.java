package app.uri;

public final class TelRecord extends ParsedRecord {

    private final String number;
    private final String extension;
    private final String title;

    public TelRecord(String number, String extension, String title) {
        super(RecordType.TEL);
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
    public String getDisplayText() {
        StringBuilder result = new StringBuilder(20);
        ParsedRecord.append(number, result);
        ParsedRecord.append(title, result);
        return result.toString();
    }

}
