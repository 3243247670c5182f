package app.uri;

public enum RecordType {
    TEL,
    MESSAGE
}
