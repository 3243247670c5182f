package Yb;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Stand-in for the protobuf-lite output stream: protobuf-javalite's writes the wire format.
 */
public final class k_2 {
    final CodedOutputStream output;

    private k_2(CodedOutputStream output) {
        this.output = output;
    }

    static k_2 newInstance(byte[] buffer) {
        return new k_2(CodedOutputStream.newInstance(buffer));
    }

    // The size of an int32 field with its tag.
    public static int D(int fieldNumber, int value) {
        return CodedOutputStream.computeInt32Size(fieldNumber, value);
    }

    // Writes an int32 field with its tag.
    public void J(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }
}
