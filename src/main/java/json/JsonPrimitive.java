/*
 * Wraps one Boolean, Number or String and converts on demand. Number getters go through
 * getAsNumber, which parses a string as a BigDecimal, so "12" gives getAsInt 12 and "abc" throws
 * NumberFormatException.
 */
package json;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A JSON string, number or boolean.
 */
public final class JsonPrimitive extends JsonElement {
    private final Object value;

    public JsonPrimitive(Boolean value) {
        this.value = value;
    }

    public JsonPrimitive(Number value) {
        this.value = value;
    }

    public JsonPrimitive(String value) {
        this.value = value;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    @Override
    public JsonPrimitive deepCopy() {
        // Returns the same instance, because the wrapped value is held in a final field.
        return this;
    }

    @Override
    Boolean asBooleanObject() {
        return (Boolean) value;
    }

    @Override
    public boolean getAsBoolean() {
        // A non-Boolean value is parsed from its text: "TRUE" gives true, and anything but "true"
        // (case ignored) gives false.
        return isBoolean() ? asBooleanObject() : Boolean.parseBoolean(getAsString());
    }

    @Override
    public Number getAsNumber() {
        return isNumber() ? (Number) value : new BigDecimal(getAsString());
    }

    @Override
    public String getAsString() {
        return value.toString();
    }

    @Override
    public double getAsDouble() {
        return getAsNumber().doubleValue();
    }

    @Override
    public float getAsFloat() {
        return getAsNumber().floatValue();
    }

    @Override
    public long getAsLong() {
        return getAsNumber().longValue();
    }

    @Override
    public int getAsInt() {
        return getAsNumber().intValue();
    }

    @Override
    public short getAsShort() {
        return getAsNumber().shortValue();
    }

    @Override
    public byte getAsByte() {
        return getAsNumber().byteValue();
    }

    @Override
    public BigDecimal getAsBigDecimal() {
        return new BigDecimal(getAsString());
    }

    @Override
    public BigInteger getAsBigInteger() {
        // toBigIntegerExact throws ArithmeticException on a fraction, so "1.5" fails while "2.0"
        // gives 2.
        return new BigDecimal(getAsString()).toBigIntegerExact();
    }

    @Override
    public char getAsCharacter() {
        // An empty string throws StringIndexOutOfBoundsException.
        return getAsString().charAt(0);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JsonPrimitive)) {
            return false;
        }
        JsonPrimitive that = (JsonPrimitive) other;
        if (isNumber() && that.isNumber()) {
            // Numbers are compared by value, so Integer 1 equals Double 1.0; a number never equals
            // the string "1".
            return getAsBigDecimal().compareTo(that.getAsBigDecimal()) == 0;
        }
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        // Hashing numbers through their double value keeps the hash equal for numbers that compare
        // equal, such as 1 and 1.0.
        return isNumber() ? Double.hashCode(getAsDouble()) : value.hashCode();
    }
}
