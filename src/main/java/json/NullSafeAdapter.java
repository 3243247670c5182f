/*
 * Wraps another adapter: it writes JSON null for a Java null and reads JSON null back as Java
 * null, passing every other value to the wrapped adapter. Raw types let one class serve adapters
 * of any type.
 */
package json;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

class NullSafeAdapter extends JsonAdapter {
    final JsonAdapter delegate;

    NullSafeAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            delegate.write(jsonWriter, obj);
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it; without this, the next read
            // would see the same null again.
            jsonReader.nextNull();
            return null;
        }
        return delegate.read(jsonReader);
    }
}
