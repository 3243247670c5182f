/*
 * Static helpers that read package, build and locale details from the Android context. Failures
 * are caught and turned into a fallback value: null PackageInfo, version code 0, or a decoded
 * default string.
 */
package androidutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import util.StringDecoder;

class AppInfo {

	public static PackageInfo getPackageInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	public static int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
				// The version code is converted to int by way of a string. A long code above int
				// range throws NumberFormatException, and a null PackageInfo throws
				// NullPointerException; both end in the fallback 0.
				versionCode = Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(ctx).getLongVersionCode()));
			}else{
				versionCode = Integer.parseInt(String.valueOf(AppInfo.getPackageInfo(ctx).versionCode));
			}
		} catch (Exception e) {}
		return versionCode;
	}

	public static String getVersionName(Context ctx) {
		return getPackageInfo(ctx).versionName;
	}

	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	public static boolean isDebug(Context context) {
		// Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE.
		return (context.getApplicationInfo().flags & 2)!=0;
	}

	// Reads the comment stored in the installed APK's zip archive
	public static String getApkComment(Context context) {
		// getPackageCodePath gives the path of the installed base APK.
		final File file = new File(context.getPackageCodePath());
		try {
			// Below KitKat no archive is opened, and the decoded default is returned.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				final ZipFile zip = new ZipFile(file);
				final String comment = zip.getComment();
				zip.close();
				return comment;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return StringDecoder.decode(new byte[]{},"");
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

}
