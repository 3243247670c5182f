/*
 * Exercises the JsonAdapter base class through PointAdapter, which implements only streaming read
 * and write. The inherited toJson, fromJson, toJsonTree, fromJsonTree and nullSafe build on those
 * two. The last test checks the JsonArray and JsonPrimitive accessors directly.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;

public class JsonAdapterTest {
    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }

    static final class PointAdapter extends JsonAdapter<Point> {
        @Override
        public Point read(JsonReader in) throws IOException {
            int x = 0;
            String label = null;
            in.beginObject();
            // Any name other than x is read as the label. A missing field leaves x at 0 or the
            // label null, as in the {"x":7} case below.
            while (in.hasNext()) {
                if (in.nextName().equals("x")) {
                    x = in.nextInt();
                } else {
                    label = in.nextString();
                }
            }
            in.endObject();
            return new Point(x, label);
        }

        @Override
        public void write(JsonWriter out, Point p) throws IOException {
            // Fields are written in the order x, then label, which is why every expected JSON text
            // puts x first.
            out.beginObject().name("x").value(p.x).name("label").value(p.label).endObject();
        }
    }

    @Test
    public void textAndTreeRoundTrips() throws IOException {
        PointAdapter adapter = new PointAdapter();
        assertEquals("{\"x\":3,\"label\":\"a\"}", adapter.toJson(new Point(3, "a")));
        assertEquals("b", adapter.fromJson("{\"x\":4,\"label\":\"b\"}").label);

        JsonElement tree = adapter.toJsonTree(new Point(5, "c"));
        assertEquals(5, tree.getAsJsonObject().get("x").getAsInt());
        assertEquals("c", tree.getAsJsonObject().get("label").getAsString());
        // The tree keeps insertion order, so it prints the same text as toJson.
        assertEquals("{\"x\":5,\"label\":\"c\"}", tree.toString());
        assertEquals(5, adapter.fromJsonTree(tree).x);
    }

    @Test
    public void nullSafeWritesAndReadsNull() throws IOException {
        JsonAdapter<Point> adapter = new PointAdapter().nullSafe();
        assertEquals("null", adapter.toJson(null));
        assertNull(adapter.fromJson("null"));
        assertEquals(7, adapter.fromJson("{\"x\":7}").x);
        assertTrue(adapter.toJsonTree(null).isJsonNull());
        // Without nullSafe, write reads p.x and fails on null.
        assertThrows(NullPointerException.class, () -> new PointAdapter().toJson(null));
    }

    @Test
    public void elementAccessorsCheckTheKind() {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(1.5));
        // A Java null added to the array is stored as a JSON null element.
        array.add(null);
        assertEquals("[1.5,null]", array.toString());
        // The stored 1.5 reads back as the int 1.
        assertEquals(1, array.get(0).getAsInt());
        assertTrue(array.get(1).isJsonNull());
        assertThrows(IllegalStateException.class, () -> array.getAsJsonObject());
        assertThrows(UnsupportedOperationException.class, () -> array.getAsString());
        // Numeric primitives compare by value, so the integer 2 equals the double 2.0.
        assertEquals(new JsonPrimitive(2), new JsonPrimitive(2.0));
    }
}
