/*
 * Reads and writes the app's private shared preferences, named after its package, storing every
 * typed value as a string. Files named name.dat live in the app's files or cache folder. readAll
 * collects a stream into bytes and is shared by the file, gzip and network helpers. The JSON and
 * whitespace helpers turn failure into null or an empty string.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Preferences, files and text helpers. Preference values are kept as text, so a key read with
 * another type gives the default instead of failing.
 */
public class AppUtils {

    private static SharedPreferences prefs(Context ctx) {
        // MODE_PRIVATE keeps the store to this app, and using the same name on each call means
        // every helper sees the same store.
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    public static String getEncryptedString(Context ctx, String key, String def) {
        return getString(ctx, key, def);
    }

    public static void putEncryptedString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static boolean getEncryptedBoolean(Context ctx, String key, Boolean def) {
        String value = getString(ctx, key, null);
        // A stored "TRUE" reads as true and any other text as false; a missing key gives def.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static void putEncryptedBoolean(Context ctx, String key, boolean value) {
        putEncryptedString(ctx, key, String.valueOf(value));
    }

    // A file of the app's own: in its files folder when internal, else in its cache folder.
    private static File file(Context ctx, String name, boolean internal) {
        // For the name "save", internal gives files/save.dat and otherwise cache/save.dat.
        return new File(internal ? ctx.getFilesDir() : ctx.getCacheDir(), name + ".dat");
    }

    public static String readFile(Context ctx, String name, boolean internal) {
        File file = file(ctx, name, internal);
        // A missing file, or a folder of that name, gives null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(Context ctx, String name, String content, boolean internal) {
        // Overwrites the whole file; failures are only printed.
        try (FileOutputStream out = new FileOutputStream(file(ctx, name, internal))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Base64 text of gzip-compressed UTF-8; null when it is not that.
    public static String decompressFromBase64(String data) {
        // A bad base64 string throws IllegalArgumentException, which is caught like a bad gzip
        // header and gives null.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    // The JSON object's members as text; null when the text is not a JSON object.
    public static Map<String, String> parseJsonToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns each value into text, so 5 becomes "5" and a nested object
                // becomes its JSON text.
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public static String collapseWhitespace(String text) {
        // Null gives an empty string, and "  a \t b " becomes "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
