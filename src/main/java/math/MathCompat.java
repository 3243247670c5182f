/*
 * Static math helpers: PI and E copy the java.lang.Math constants, and each method passes its
 * argument to the same-named MathBase method and returns that result unchanged. The private
 * constructor means callers only reach the static members.
 */
package math;

import kotlin.SinceKotlin;

public final class MathCompat extends MathBase {

    public static final double PI = Math.PI;


    public static final double E = Math.E;




    private MathCompat() {
    }




    @SinceKotlin(version = "1.2" )
    public static int getExponent(double d) {
        return MathBase.getExponent(d);
    }

    @SinceKotlin(version = "1.2" )
    public static long round(double d) {
        return MathBase.round(d);
    }

    @SinceKotlin(version = "1.2" )
    public static void noopA() {
    }
	
	@SinceKotlin(version = "1.2")
    public static void noopB() {
    }
	
	

    public static int absInt(int a) {
        return MathBase.absInt(a);
    }

    /**
     * Narrowing from long to int is left entirely to MathBase.toIntExact; this wrapper adds no
     * range check of its own.
     */
    public static int toIntExact(long value) {
        return MathBase.toIntExact(value);
    }

    @SinceKotlin(version = "1.2" )
    public static double sin(double a) {
        return MathBase.sin(a);
    }

    @SinceKotlin(version = "1.2" )
    public static double cos(double a) {
        return MathBase.cos(a);
    }

    @SinceKotlin(version = "1.2" )
    public static double tan(double a) {
        return MathBase.tan(a);
    }
	
	
}
