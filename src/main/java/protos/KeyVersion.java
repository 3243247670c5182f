/*
 * Defines a protobuf lite message with one int32 field, number 1, where zero counts as unset and
 * is never written. A shared default instance is frozen in the static block. It serves as the
 * prototype for every parseFrom and parseDelimitedFrom overload, which hand off to
 * GeneratedMessageLite's static parsers. Those parsers call dynamicMethod to create mutable
 * instances and read fields from the stream. Builder starts from the default instance and calls
 * copyOnWrite before each private setter, so the message it wraps is copied before it is changed.
 */
package protos;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class KeyVersion extends GeneratedMessageLite<KeyVersion, KeyVersion.Builder> implements KeyVersionOrBuilder {
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Created lazily under double-checked locking in GET_PARSER; volatile so other threads see a
     * fully built parser.
     */
    private static volatile Parser<KeyVersion> PARSER;
    /**
     * Holds version 0 and is shared by every parse call and builder, so it must stay unchanged
     * once the static block runs.
     */
    private static final KeyVersion DEFAULT_INSTANCE = new KeyVersion();
    private int version;

    private KeyVersion() {
    }

    public static KeyVersion parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Zero is the unset value, so after this the field is left out of writeTo and
     * getSerializedSize.
     */
    private void clearVersion() {
        this.version = 0;
    }

    public static KeyVersion parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyVersion();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
                KeyVersion other = (KeyVersion)arg1;
                // Presence is inferred from a non-zero value because this int32 field has no
                // separate has-flag; the visitor uses these flags to pick which value to keep.
                boolean thisHasVersion = this.version != 0;
                int thisVersion = this.version;
                boolean otherHasVersion = other.version != 0;
                this.version = visitor.visitInt(thisHasVersion, thisVersion, otherHasVersion, other.version);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, plus the wire type, so
                        // 8 means field 1 as a varint; readTag returns 0 at end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            // unknown field: stop when it cannot be skipped
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // field 1, varint
                            this.version = input.readInt32();
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error with the partially filled message attached, so the
                        // caller can see what had been read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    }
                    catch (IOException e) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException first,
                        // so both error paths carry the same unfinished-message payload.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unsynchronized read avoids locking once the parser exists, and the second
                // check inside the lock stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (KeyVersion.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    private void setVersion(int value) {
        this.version = value;
    }

    public static KeyVersion parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    /**
     * Returns a new builder seeded from the default instance with message merged into it.
     */
    public static Builder mergeFrom(KeyVersion message) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(message);
    }

    public static KeyVersion parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KeyVersion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static KeyVersion parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static KeyVersion parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyVersion parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    public static KeyVersion parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    @Override
    public int getSerializedSize() {
        // Caches the size, with -1 marking it as not yet computed. For version 5 the result is 2:
        // one tag byte (8) and one varint byte. A negative version takes a 10-byte varint, giving
        // 11.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        int value = this.version;
        if (value != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(VERSION_FIELD_NUMBER, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Parser<KeyVersion> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int value = this.version;
        // Mirrors getSerializedSize: a zero version writes nothing, so the default message
        // serializes to zero bytes.
        if (value != 0) {
            output.writeInt32(VERSION_FIELD_NUMBER, value);
        }
    }

    public static KeyVersion parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KeyVersion parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    static {
        // Freezes the shared default before any use, so parsers and builders that start from it
        // cannot alter it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyVersion, Builder> implements KeyVersionOrBuilder {
        public Builder setVersion(int value) {
            // Copies the wrapped message if it is still shared before changing it, so messages
            // returned earlier stay unchanged.
            copyOnWrite();
            instance.setVersion(value);
            return this;
        }

        @Override
        public int getVersion() {
            return instance.getVersion();
        }

        public Builder clearVersion() {
            copyOnWrite();
            instance.clearVersion();
            return this;
        }

        private Builder() {
            // Starts by wrapping the shared default; the first setter call makes a private copy.
            super(KeyVersion.DEFAULT_INSTANCE);
        }
    }
}
