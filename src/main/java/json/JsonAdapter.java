/*
 * Converts one type to and from JSON. Subclasses supply `read` and `write` over Gson's streaming
 * reader and writer. The final helpers route strings, readers, writers and in-memory JsonElement
 * trees through those two methods. `nullSafe` wraps an adapter so that JSON null maps to Java
 * null.
 */
package json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import jsontree.JsonTreeReader;
import jsontree.JsonTreeWriter;

public abstract class JsonAdapter<T> {

    public abstract T read(JsonReader jsonReader) throws IOException;

    public abstract void write(JsonWriter jsonWriter, T obj) throws IOException;

    public final void write(Writer writer, T obj) throws IOException {
        write(new JsonWriter(writer), obj);
    }

    public final T fromReader(Reader reader) throws IOException {
        return read(new JsonReader(reader));
    }

    public final T fromJsonTree(JsonElement jsonElement) {
        try {
            // The tree reader walks an existing element instead of parsing text; its IOException
            // is rethrown unchecked as JsonIOException.
            return read(new JsonTreeReader(jsonElement));
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final JsonElement toJsonTree(T t) {
        try {
            JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            write(jsonTreeWriter, t);
            // The tree writer collects whatever `write` emitted into one element.
            return jsonTreeWriter.getResult();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final String toJson(T t) {
        StringWriter stringWriter = new StringWriter();
        try {
            write(stringWriter, t);
            return stringWriter.toString();
        } catch (IOException e) {
            // A StringWriter does not throw IOException, so one reaching here can only come from
            // the subclass's `write`, and it surfaces as an AssertionError.
            throw new AssertionError(e);
        }
    }

    public final JsonAdapter<T> nullSafe() {
        return new NullSafeAdapter(this);
    }

    public final T fromJson(String str) throws IOException {
        return fromReader(new StringReader(str));
    }
}
