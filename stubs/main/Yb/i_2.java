package Yb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the protobuf-lite input stream: protobuf-javalite's reads the wire format.
 */
public final class i_2 {
    private final CodedInputStream input;

    private i_2(CodedInputStream input) {
        this.input = input;
    }

    public static i_2 newInstance(byte[] data) {
        return new i_2(CodedInputStream.newInstance(data));
    }

    public static i_2 newInstance(InputStream in) {
        return new i_2(CodedInputStream.newInstance(in));
    }

    // Reads the next tag, or 0 at the end of the input.
    public int yy() throws IOException {
        try {
            return input.readTag();
        } catch (InvalidProtocolBufferException e) {
            throw new y_2(e.getMessage());
        }
    }

    // Skips the field of this tag; false when the tag ends a group.
    public boolean Ic(int tag) throws IOException {
        try {
            return input.skipField(tag);
        } catch (InvalidProtocolBufferException e) {
            throw new y_2(e.getMessage());
        }
    }

    // Reads a varint int32 field value.
    public int zy() throws IOException {
        try {
            return input.readInt32();
        } catch (InvalidProtocolBufferException e) {
            throw new y_2(e.getMessage());
        }
    }
}
