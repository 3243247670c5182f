/*
 * Collects device and app facts for reporting: a digest of the signing certificate, the Android
 * ID, manufacturer and model, a root check, network state and type, and screen resolution. Every
 * method is static and reads either the shared AppContext or a Context passed in, and none keeps
 * state between calls. Several methods catch failures and return a fallback value instead of
 * throwing.
 */
package androidutil;

import android.annotation.SuppressLint;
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

import util.StringDecoder;

/**
 * 硬件基本信息提取
 *
 */
class DeviceInfo {

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureHash(){
        // Debug builds skip the whole lookup and return an empty string.
        if (AppInfo.isDebug(AppContext.getContext())) return "";
        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();


            // If the package lookup fails, this stays null, the signature access below throws, and
            // the outer catch returns an empty string.
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signature is used when the app has several.
            final byte[] rawCert = packageInfo.signatures[0].toByteArray();
            final ByteArrayInputStream input = new ByteArrayInputStream(rawCert);

            CertificateFactory cf = null;
            try {
                // The certificate type name is decoded at runtime. If it fails, cf stays null, and
                // the outer catch again turns the result into an empty string.
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            String hexString = null;
            try {
                // Digests the full encoded certificate, not just its public key, and
                // Base64-encodes the digest without line breaks. An unknown algorithm leaves
                // hexString null, so this method can return null as well as an empty string.
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                byte[] publicKey = md.digest(c.getEncoded());
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return hexString;
        } catch (Exception e){
            return "";
        }
    }
    public static String getAndroidId(){
        try {
            // A blank ID and any exception, such as a missing shared context, both fall back to
            // the decoded default value.
            String androidID = Settings.Secure.getString(AppContext.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidID)) return StringDecoder.decode(new byte[]{}, "");
            return androidID;
        } catch (Exception e){
            return StringDecoder.decode(new byte[]{}, "");
        }
    }
    public static String getManufacturer(){
        return AppUtils.normalizeSpaces(Build.MANUFACTURER);
    }
    public static String getModel(){
        return AppUtils.normalizeSpaces(Build.MODEL);
    }
    /**
     * Returns true as soon as any of three checks passes, in this order: the build tags contain a
     * decoded marker, one of ten decoded file paths exists, or running a decoded two-part command
     * prints at least one line.
     */
    public static boolean isRooted() {

        String tags = android.os.Build.TAGS;
        if(tags != null && tags.contains(StringDecoder.decode(new byte[]{}, "")))
            return true;
        String[] paths = { StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") };
        try {
            for (String path : paths) {
                if (new File(path).exists()) return true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // A null result means the command could not be started, which counts as not rooted. Any
        // output at all, whatever its content, counts as rooted.
        ArrayList<String> execResult = runCommand(new String[]{StringDecoder.decode(
                new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")});
        if(execResult != null && execResult.size() > 0)
            return true;
        return false;
    }
    /**
     * Starts the command and collects its standard output line by line until end of stream. It
     * returns null only when exec itself throws, and a partial list when reading fails partway.
     */
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> output = new ArrayList<String>();
        Process mProcess;

        try {
            mProcess = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        @SuppressWarnings("unused")
        BufferedWriter mReader = new BufferedWriter(new OutputStreamWriter(mProcess.getOutputStream()));
        BufferedReader mRespReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));

        try {
            String line = null;
            while ((line = mRespReader.readLine()) != null) {
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroys the child process in every case, including when reading throws, before the
            // collected lines are returned.
            mProcess.destroy();
        }
        return output;
    }
    /**
     * The active network must exist and be available before anything else is checked. After that,
     * Lollipop and later need some non-VPN network in the CONNECTED state, while older versions
     * accept any connected network.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            return false;
        }
        if (!mNetworkInfo.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Network[] networks = mConnectivityManager.getAllNetworks();
            // A VPN alone does not count, so a device whose only connected network is a VPN gets
            // false here.
            for(Network network : networks) {
                NetworkInfo mNetworkInfo1 = mConnectivityManager.getNetworkInfo(network);
                if(mNetworkInfo1 == null){
                    continue;
                }

                int curr_type = mNetworkInfo1.getType();

                if(curr_type != ConnectivityManager.TYPE_VPN){
                    if(mNetworkInfo1.getState().equals(NetworkInfo.State.CONNECTED)){
                        return true;
                    }
                }
            }
        } else {
            NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfos == null) {
                return false;
            }
            for (NetworkInfo mNetworkInfo1 : mNetworkInfos) {
                if (mNetworkInfo1.isConnected()) return true;
            }
        }
        return false;
    }
    public static String getAndroidIdFromContext(Context context) {
        try {
            String androidID = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidID)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return androidID;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }
    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when the service
     * or an active network is missing.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (manager == null) {
            return -1;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }
    /**
     * Device ID here is simply the Android ID read through the given context.
     */
    public static String getDeviceId(Context context) {
        return getAndroidIdFromContext(context);
    }
    public static String getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wmManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics gives the full display size, including system decorations. The result
        // joins width and height with a decoded separator, for example 1080, then the separator,
        // then 2400.
        wmManager.getDefaultDisplay().getRealMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return w + StringDecoder.decode(new byte[]{}, "") + h;
    }


}
