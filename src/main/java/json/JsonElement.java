/*
 * Root of an in-memory JSON tree. The `is*` checks test the runtime subclass, and the `getAsJson*`
 * methods cast or throw IllegalStateException. Every scalar getter here throws
 * UnsupportedOperationException naming the subclass, so only subclasses that override one return a
 * value. `toString` prints the tree as lenient JSON through JsonStreams.
 */
package json;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;

import com.google.gson.stream.JsonWriter;
import jsonsupport.JsonStreams;
import util.StringDecoder;

public abstract class JsonElement {

    /**
     * Package-private, unlike the public getters; by default it throws.
     */
    Boolean asBooleanObject() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public JsonObject getAsJsonObject() {
        if (!isJsonObject()) {
            // The message appends `this`, which calls `toString`, so the whole element is
            // serialized into the exception text.
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "") + this);
        }
        return (JsonObject) this;
    }

    public JsonArray getAsJsonArray() {
        if (!isJsonArray()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "") + this);
        }
        return (JsonArray) this;
    }

    public BigDecimal getAsBigDecimal() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public BigInteger getAsBigInteger() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public byte getAsByte() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public char getAsCharacter() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public float getAsFloat() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public Number getAsNumber() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public short getAsShort() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    public boolean isJsonArray() {
        return this instanceof JsonArray;
    }

    public JsonNull getAsJsonNull() {
        if (!isJsonNull()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "") + this);
        }
        return (JsonNull) this;
    }

    public JsonPrimitive getAsJsonPrimitive() {
        if (!isJsonPrimitive()) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, "") + this);
        }
        return (JsonPrimitive) this;
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public double getAsDouble() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Each subclass supplies its own copy; the base class has no default.
     */
    public abstract JsonElement deepCopy();

    @Override
    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            // Lenient mode lets the writer emit non-finite numbers such as NaN instead of
            // throwing.
            jsonWriter.setLenient(true);
            JsonStreams.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            // Writing to a StringWriter does not raise IOException, so reaching this line is
            // treated as impossible.
            throw new AssertionError(e);
        }
    }
}
