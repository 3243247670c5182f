package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import util.StringDecoder;

public final class PackageUtils {
    /**
     * Four package-name constants shared by callers; isKnownPackage compares against its own
     * decoded strings, not these.
     */
    public static final String PRIMARY_PACKAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String SECONDARY_PACKAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String TERTIARY_PACKAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String QUATERNARY_PACKAGE = StringDecoder.decode(new byte[]{}, "");

    public static boolean isDebug(Context ctx) {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags, which the build sets for
        // debuggable builds.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isKnownPackage(Context ctx) {
        // TextUtils.equals accepts nulls, so a null decoded value simply fails to match.
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), ctx.getPackageName()) || TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), ctx.getPackageName());
    }
}
