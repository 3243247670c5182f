/*
 * Each method forwards to the java.lang.Math method of the same name (absInt to Math.abs), so
 * results and exceptions match: toIntExact throws ArithmeticException on overflow, and
 * absInt(Integer.MIN_VALUE) stays negative.
 */
package math;

/**
 * The math operations {@link MathCompat} offers, on the platform's own.
 */
public class MathBase {
    MathBase() {
    }

    static int getExponent(double d) {
        return Math.getExponent(d);
    }

    static long round(double d) {
        return Math.round(d);
    }

    static int absInt(int a) {
        return Math.abs(a);
    }

    static int toIntExact(long value) {
        return Math.toIntExact(value);
    }

    static double sin(double a) {
        return Math.sin(a);
    }

    static double cos(double a) {
        return Math.cos(a);
    }

    static double tan(double a) {
        return Math.tan(a);
    }
}
