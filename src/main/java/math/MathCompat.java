package math;

import annotations.SinceVersion;

public final class MathCompat extends MathBase {

    public static final double PI = 3.141592653589793;


    public static final double E = 2.718281828459045;




    private MathCompat() {
    }




    @SinceVersion(version = "1.2" )
    public static int getExponent(double d) {
        return MathBase.getExponent(d);
    }

    @SinceVersion(version = "1.2" )
    public static long round(double d) {
        return MathBase.round(d);
    }

    @SinceVersion(version = "1.2" )
    public static void noopA() {
    }
	
	@SinceVersion(version = "1.2")
    public static void noopB() {
    }
	
	

    public static int absInt(int a) {
        return MathBase.absInt(a);
    }

    public static int toIntExact(long value) {
        return MathBase.toIntExact(value);
    }

    @SinceVersion(version = "1.2" )
    public static double sin(double a) {
        return MathBase.sin(a);
    }

    @SinceVersion(version = "1.2" )
    public static double cos(double a) {
        return MathBase.cos(a);
    }

    @SinceVersion(version = "1.2" )
    public static double tan(double a) {
        return MathBase.tan(a);
    }
	
	
}
