package jsontree;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import json.JsonElement;
import jsonsupport.JsonStreams;

/**
 * Stand-in tree writer: what is written through Gson's stream writer is read back as a
 * {@link JsonElement}.
 */
public final class JsonTreeWriter extends JsonWriter {
    private final StringWriter out;

    public JsonTreeWriter() {
        this(new StringWriter());
    }

    private JsonTreeWriter(StringWriter out) {
        super(out);
        this.out = out;
    }

    public JsonElement getResult() throws IOException {
        return JsonStreams.read(new JsonReader(new StringReader(out.toString())));
    }
}
