/*
 * Checks the KeyVersion message against the protobuf wire format: building, serializing, parsing
 * from bytes and streams, merging, skipping unknown fields, and length-delimited reads.
 */
package protos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class KeyVersionTest {
    @Test
    public void buildSerializeParse() throws Exception {
        KeyVersion key = KeyVersion.newBuilder().setVersion(300).build();
        assertEquals(3, key.getSerializedSize());
        // Tag 8 is field 1 as a varint. 300 is sent low 7 bits first with the continuation bit,
        // 44|0x80 = 0xAC, then 300>>7 = 2.
        assertArrayEquals(new byte[]{8, (byte) 0xAC, 2}, key.toByteArray());
        assertEquals(300, KeyVersion.parseFrom(key.toByteArray()).getVersion());
        assertEquals(300, KeyVersion.parseFrom(new ByteArrayInputStream(key.toByteArray())).getVersion());
        assertEquals(300, KeyVersion.newBuilder().setVersion(1).build().toBuilder().mergeFrom(key).build().getVersion());
    }

    @Test
    public void zeroVersionIsWrittenAsNothing() throws Exception {
        // A version left at 0 is not written, so the message has no bytes, and parsing no bytes
        // gives 0.
        assertArrayEquals(new byte[0], KeyVersion.newBuilder().setVersion(0).build().toByteArray());
        assertEquals(0, KeyVersion.parseFrom(new byte[0]).getVersion());
    }

    @Test
    public void unknownFieldsAreSkippedAndDelimitedReadsStop() throws Exception {
        // The bytes 16, 5 are field 2 as a varint with value 5. It is skipped before version 3 is
        // read.
        assertEquals(3, KeyVersion.parseFrom(new byte[]{16, 5, 8, 3}).getVersion());
        // Two length-prefixed messages: 2 bytes holding version 7, then 0 bytes for an empty
        // message. At the end of the stream, parseDelimitedFrom gives null.
        ByteArrayInputStream in = new ByteArrayInputStream(new byte[]{2, 8, 7, 0});
        assertEquals(7, KeyVersion.parseDelimitedFrom(in).getVersion());
        assertEquals(0, KeyVersion.parseDelimitedFrom(in).getVersion());
        assertNull(KeyVersion.parseDelimitedFrom(in));
        // A tag whose value is missing is a truncated message.
        assertThrows(com.google.protobuf.InvalidProtocolBufferException.class, () -> KeyVersion.parseFrom(new byte[]{8}));
        assertEquals(KeyData.KeyMaterialType.REMOTE, KeyData.KeyMaterialType.forNumber(4));
    }
}
