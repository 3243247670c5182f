package Yb;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the protobuf-lite message base: a message answers its runtime through
 * {@link #a(MethodToInvoke, Object, Object)}; protobuf-javalite reads and writes the wire format.
 */
public abstract class u_2<M extends u_2<M, B>, B extends u_2.Builder<M, B>> {
    protected int memoizedSerializedSize = -1;

    public enum MethodToInvoke {
        IS_INITIALIZED,
        VISIT,
        MERGE_FROM_STREAM,
        MAKE_IMMUTABLE,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    // Combines a field of this message with the same field of another.
    public interface Visitor {
        int a(boolean minePresent, int mine, boolean otherPresent, int other);
    }

    // Merging: a field present in the other message replaces this one's.
    public static final class MergeFromVisitor implements Visitor {
        public static final MergeFromVisitor INSTANCE = new MergeFromVisitor();

        @Override
        public int a(boolean minePresent, int mine, boolean otherPresent, int other) {
            return otherPresent ? other : mine;
        }
    }

    public static final class DefaultInstanceBasedParser<M extends u_2<M, ?>> implements P_2<M> {
        private final M defaultInstance;

        public DefaultInstanceBasedParser(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        @SuppressWarnings("unchecked")
        public M a(i_2 input, p_2 extensionRegistry) throws y_2 {
            M message = (M) defaultInstance.a(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
            try {
                message.a(MethodToInvoke.MERGE_FROM_STREAM, input, extensionRegistry);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof y_2) {
                    throw (y_2) e.getCause();
                }
                throw e;
            }
            message.makeImmutable();
            return message;
        }
    }

    public abstract static class Builder<M extends u_2<M, B>, B extends Builder<M, B>> {
        private final M defaultInstance;
        protected M instance;
        private boolean isBuilt;

        @SuppressWarnings("unchecked")
        protected Builder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (M) defaultInstance.a(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
        }

        // Copies the built message before it is changed again.
        @SuppressWarnings("unchecked")
        protected void Qw() {
            if (isBuilt) {
                M copy = (M) defaultInstance.a(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
                copy.a(MethodToInvoke.VISIT, MergeFromVisitor.INSTANCE, instance);
                instance = copy;
                isBuilt = false;
            }
        }

        @SuppressWarnings("unchecked")
        public B b(M message) {
            Qw();
            instance.a(MethodToInvoke.VISIT, MergeFromVisitor.INSTANCE, message);
            return (B) this;
        }

        public M build() {
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }
    }

    protected abstract Object a(MethodToInvoke method, Object arg0, Object arg1);

    public abstract int getSerializedSize();

    public abstract void a(k_2 output) throws IOException;

    protected final void makeImmutable() {
        a(MethodToInvoke.MAKE_IMMUTABLE, null, null);
    }

    @SuppressWarnings("unchecked")
    public final B toBuilder() {
        return ((B) a(MethodToInvoke.NEW_BUILDER, null, null)).b((M) this);
    }

    @SuppressWarnings("unchecked")
    public final P_2<M> getParserForType() {
        return (P_2<M>) a(MethodToInvoke.GET_PARSER, null, null);
    }

    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        k_2 output = k_2.newInstance(result);
        try {
            a(output);
            output.output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, i_2 input, p_2 extensionRegistry) throws y_2 {
        return defaultInstance.getParserForType().a(input, extensionRegistry);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, i_2 input) throws y_2 {
        return a(defaultInstance, input, p_2.EMPTY);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, byte[] data, p_2 extensionRegistry) throws y_2 {
        return a(defaultInstance, i_2.newInstance(data), extensionRegistry);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, byte[] data) throws y_2 {
        return a(defaultInstance, data, p_2.EMPTY);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, h_2 data, p_2 extensionRegistry) throws y_2 {
        return a(defaultInstance, data.toByteArray(), extensionRegistry);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, h_2 data) throws y_2 {
        return a(defaultInstance, data, p_2.EMPTY);
    }

    protected static <M extends u_2<M, ?>> M b(M defaultInstance, InputStream in, p_2 extensionRegistry) throws y_2 {
        return a(defaultInstance, i_2.newInstance(in), extensionRegistry);
    }

    protected static <M extends u_2<M, ?>> M b(M defaultInstance, InputStream in) throws y_2 {
        return b(defaultInstance, in, p_2.EMPTY);
    }

    // Reads a message preceded by its varint length; null at the end of the stream.
    protected static <M extends u_2<M, ?>> M a(M defaultInstance, InputStream in, p_2 extensionRegistry) throws IOException {
        int first = in.read();
        if (first == -1) {
            return null;
        }
        int size = com.google.protobuf.CodedInputStream.readRawVarint32(first, in);
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            int n = in.read(data, read, size - read);
            if (n < 0) {
                throw new y_2("Truncated message");
            }
            read += n;
        }
        return a(defaultInstance, data, extensionRegistry);
    }

    protected static <M extends u_2<M, ?>> M a(M defaultInstance, InputStream in) throws IOException {
        return a(defaultInstance, in, p_2.EMPTY);
    }
}
