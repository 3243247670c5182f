package protos;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with one int field, version, stored as field number 1.
 */
public final class KeyVersion extends Yb.u_2<KeyVersion, KeyVersion.Builder> implements KeyVersionOrBuilder {
    public static final int VERSION_FIELD_NUMBER = 1;
    private static volatile Yb.P_2<KeyVersion> PARSER;
    private static final KeyVersion DEFAULT_INSTANCE = new KeyVersion();
    private int version;

    private KeyVersion() {
    }

    public static KeyVersion parseFrom(byte[] data) throws Yb.y_2 {
        return a(DEFAULT_INSTANCE, data);
    }

    private void clearVersion() {
        this.version = 0;
    }

    public static KeyVersion parseFrom(Yb.h_2 byteString, Yb.p_2 extensionRegistry) throws Yb.y_2 {
        return a(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    @Override
    protected final Object a(Yb.u_2.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KeyVersion();
            }
            case IS_INITIALIZED: {
                // This message has no required field, so this case returns the default instance
                // for every message.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Yb.u_2.Visitor visitor = (Yb.u_2.Visitor)arg0;
                KeyVersion other = (KeyVersion)arg1;
                // The field has no separate presence flag, so a version of 0 counts as absent on
                // both sides.
                boolean thisHasVersion = this.version != 0;
                int thisVersion = this.version;
                boolean otherHasVersion = other.version != 0;
                this.version = visitor.a(thisHasVersion, thisVersion, otherHasVersion, other.version);
                Yb.u_2.MergeFromVisitor mergeFromVisitor = Yb.u_2.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                Yb.i_2 input = (Yb.i_2)arg0;
                Yb.p_2 extensionRegistry = (Yb.p_2)arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. Any other
                        // nonzero tag goes to the skip branch.
                        int tag = input.yy();
                        // A tag of 0 means the input is exhausted and ends the loop.
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 8) {
                            // unknown field: stop when it cannot be skipped
                            if (!input.Ic(tag)) {
                                done = true;
                            }
                        } else {
                            // field 1, varint
                            this.version = input.zy();
                        }
                    }
                    catch (Yb.y_2 e) {
                        // Checked exceptions are rethrown unchecked because this method declares
                        // no throws clause.
                        throw new RuntimeException(e.n(this));
                    }
                    catch (IOException e) {
                        throw new RuntimeException(new Yb.y_2(e.getMessage()).n(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so a parser assigned inside the lock
                // is seen by threads that never enter it.
                if (PARSER == null) {
                    synchronized (KeyVersion.class) {
                        if (PARSER == null) {
                            PARSER = new Yb.u_2.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Only the MERGE_FROM_STREAM case breaks out of the switch and reaches this return.
        return DEFAULT_INSTANCE;
    }

    private void setVersion(int value) {
        this.version = value;
    }

    public static KeyVersion parseFrom(Yb.h_2 byteString) throws Yb.y_2 {
        return a(DEFAULT_INSTANCE, byteString);
    }

    public static Builder mergeFrom(KeyVersion message) {
        return ((Builder)DEFAULT_INSTANCE.toBuilder()).b(message);
    }

    public static KeyVersion parseFrom(InputStream input, Yb.p_2 extensionRegistry) throws IOException {
        return Yb.u_2.b(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KeyVersion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static KeyVersion parseDelimitedFrom(InputStream input) throws IOException {
        return Yb.u_2.a(DEFAULT_INSTANCE, input);
    }

    public static KeyVersion parseFrom(byte[] data, Yb.p_2 extensionRegistry) throws Yb.y_2 {
        return a(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyVersion parseFrom(Yb.i_2 input, Yb.p_2 extensionRegistry) throws IOException {
        return Yb.u_2.a(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    public static KeyVersion parseFrom(InputStream input) throws IOException {
        return Yb.u_2.b(DEFAULT_INSTANCE, input);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // A value of -1 marks the size as not yet computed. The result is then cached on this
        // instance.
        if (size != -1) {
            return size;
        }
        size = 0;
        int value = this.version;
        // A version of 0 is never written, so it adds 0 bytes. The writer below must skip on the
        // same condition.
        if (value != 0) {
            size = 0 + Yb.k_2.D(1, value);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Yb.P_2<KeyVersion> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void a(Yb.k_2 output) throws IOException {
        int value = this.version;
        // Same zero check as getSerializedSize, so the written bytes match the computed size.
        if (value != 0) {
            output.J(1, value);
        }
    }

    public static KeyVersion parseDelimitedFrom(InputStream input, Yb.p_2 extensionRegistry) throws IOException {
        return Yb.u_2.a(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static KeyVersion parseFrom(Yb.i_2 input) throws IOException {
        return Yb.u_2.a(DEFAULT_INSTANCE, input);
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, because that field is declared above this
        // block.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts from DEFAULT_INSTANCE. Each setter or clear acts on the instance field and returns
     * this for chaining.
     */
    public static final class Builder extends Yb.u_2.Builder<KeyVersion, Builder> implements KeyVersionOrBuilder {
        public Builder setVersion(int value) {
            Qw();
            ((KeyVersion)instance).setVersion(value);
            return this;
        }

        @Override
        public int getVersion() {
            return instance.getVersion();
        }

        public Builder clearVersion() {
            Qw();
            ((KeyVersion)instance).clearVersion();
            return this;
        }

        private Builder() {
            super(KeyVersion.DEFAULT_INSTANCE);
        }
    }
}
