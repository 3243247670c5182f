/*
 * Gathers device and app facts for other code: a Base64 digest of the signing certificate, build
 * make and model, a root check, hex digests, advertising and Android IDs, network state, screen
 * size, and a one-character suffix cached in encrypted storage. Several methods read the global
 * context from AppGlobals instead of taking one, so it must be set first. Many methods swallow
 * failures and return an empty string, null or -1 instead of throwing. Algorithm names, paths,
 * keys and service names all pass through `StringDecoder.decode`, and the hex helpers share one
 * digit table.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppGlobals;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.billing.PackageUtils;
import util.StringDecoder;

public class NetworkUtil {
    /**
     * Lowercase digits only, so `toHex` output is lowercase and `isHexString` rejects uppercase
     * letters.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getAppSignatureHash() {
        // Debug builds skip the lookup entirely and get an empty string.
        if (PackageUtils.isDebug(AppGlobals.getContext())) {
            return "";
        }
        try {
            Context context = AppGlobals.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            String signature = null;
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is used. If the package lookup failed, `packageInfo` is
            // null and this line throws, and the outer catch turns that into an empty string.
            byte[] byteArray = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                // A failed factory lookup above leaves `certificateFactory` null; the call here
                // then throws and also ends in the outer catch.
                x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            try {
                // Hashes the encoded certificate and Base64-encodes the digest without line
                // breaks. If either exception below is caught, `signature` stays null and the
                // method returns null, not an empty string.
                signature = Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""))
                        .digest(x509Certificate.getEncoded()), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return signature;
        } catch (Exception ignored) {
            return "";
        }
    }

    public static String getManufacturer() {
        return AppUtils.collapseWhitespace(Build.MANUFACTURER);
    }

    public static String getModel() {
        return AppUtils.collapseWhitespace(Build.MODEL);
    }

    /**
     * Returns two hex characters per digest byte. If the digest algorithm is missing, `digest`
     * returns the input itself, so the raw bytes are hex-encoded instead.
     */
    public static String digestToHex(byte[] str) {
        return toHex(digest(str));
    }

    public static boolean isRooted() {
        // Three checks run in order, and the first that succeeds returns true: a marker in the
        // build tags, then any listed path existing, then a command that prints at least one line.
        if (Build.TAGS != null && Build.TAGS.contains(StringDecoder.decode(new byte[]{}, "")))
            return true;
        String[] pathArr = {
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        };
        try {
            for (String path : pathArr) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the command could not be started, which counts as not rooted; any output line
        // counts as rooted.
        ArrayList<String> runCommand = runCommand(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        return runCommand != null && runCommand.size() > 0;
    }

    /**
     * Collects the command's standard output line by line until end of stream. Returns null only
     * when `exec` throws; if reading fails partway, it returns the lines read so far.
     */
    private static ArrayList<String> runCommand(String[] command) {
        Process process;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception unused) {
            return null;
        }
        new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return arrayList;
                }
                arrayList.add(readLine);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Runs on the normal return inside the loop as well, so once reading starts the
            // process is destroyed on every path.
            process.destroy();
        }
        return arrayList;
    }

    /**
     * Each byte becomes two digits, high nibble first: 0x3C gives "3c". For a negative byte such
     * as 0xF0 (-16), the sign-extended shift is masked with 15 to give 'f', and the low nibble
     * gives '0'.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            chars[i++] = HEX_DIGITS[(b >>> 4) & 15];
            chars[i++] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }

    private static byte[] digestString(String input) {
        return digest(input.getBytes());
    }

    /**
     * On a missing algorithm the same input array is returned unhashed, so callers cannot tell a
     * digest from raw bytes by type.
     */
    private static byte[] digest(byte[] input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            messageDigest.update(input);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return input;
        }
    }

    /**
     * Builds a two-entry map holding the Adjust id and the Android ID under decoded keys. Returns
     * null only if building it throws.
     */
    public static Map<String, String> getAdvertisingInfo() {
        try {
            String adid = Adjust.getAdid();
            String androidId = getAndroidId();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, ""), adid);
            hashMap.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppGlobals.getContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        if (!networkInfo.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(network);
                if (networkInfo2 != null && networkInfo2.getType() != ConnectivityManager.TYPE_VPN && networkInfo2.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) {
                return false;
            }
            for (NetworkInfo networkInfo3 : allNetworkInfo) {
                if (networkInfo3.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getStoredId() {
        // Reads an encrypted stored value, defaulting to an empty string when none is saved.
        return AppUtils.getEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Returns a decoded fallback constant both when the setting is empty or null and when the
     * lookup throws.
     */
    public static String getAndroidId(Context context) {
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(string)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return string;
        } catch (Exception unused) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Same as the overload above but uses the global context. A null context throws inside the try
     * and yields the fallback.
     */
    public static String getAndroidId() {
        try {
            String string = Settings.Secure.getString(AppGlobals.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(string)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return string;
        } catch (Exception unused) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when there is no
     * service or no active network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }

    /**
     * Computed once and then cached. The value is the last hex digit of the Android ID digest, so
     * it is one of 16 lowercase characters: a digest ending in "7e" gives "e". An empty hash
     * returns "" without saving anything, so the next call tries again.
     */
    public static String getStoredHashSuffix() {
        String string = AppUtils.getEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(string)) {
            String androidId = getAndroidId();
            String hashToHex = hashToHex(androidId);
            if (TextUtils.isEmpty(hashToHex)) {
                return "";
            }
            String substring = hashToHex.substring(hashToHex.length() - 1);
            string = substring.toLowerCase();
            AppUtils.putEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), string);
        }
        return string;
    }

    public static String getDeviceKey(Context context) {
        return getAndroidId(context);
    }

    /**
     * `getRealMetrics` measures the full display, including areas taken by system bars. The result
     * is width, a decoded separator, then height.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""))).getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width + StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * Null or empty input counts as valid, and so does one or two characters from the lowercase
     * digit table: "a" and "3f" pass, while "3F" and "abc" fail.
     */
    public static boolean isHexString(String input) {
        if (TextUtils.isEmpty(input)) {
            return true;
        }
        if (input.length() > 2) {
            return false;
        }
        // `String.valueOf(char[])` joins the table into one 16-character string to search.
        String valueOf = String.valueOf(HEX_DIGITS);
        for (int i = 0; i < input.length(); i++) {
            if (!valueOf.contains(String.valueOf(input.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the platform default charset for the bytes; a null input throws NullPointerException.
     */
    public static String hashToHex(String input) {
        return digestToHex(input.getBytes());
    }
}
