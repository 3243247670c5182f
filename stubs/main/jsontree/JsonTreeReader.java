package jsontree;

import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import json.JsonElement;

/**
 * Stand-in tree reader: reads a {@link JsonElement} through Gson's stream reader.
 */
public final class JsonTreeReader extends JsonReader {
    public JsonTreeReader(JsonElement element) {
        super(new StringReader(element.toString()));
    }
}
