package androidutil;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Preferences, time and HTTP helpers of the analytics part. Values are kept as text in the
 * app's preferences, so a key read with another type gives the default instead of failing.
 */
public class AppUtils {

    static void putString(Context ctx, String key, String value) {
        app.util.AppUtils.putEncryptedString(ctx, key, value);
    }

    static String getString(Context ctx, String key, String def) {
        return app.util.AppUtils.getString(ctx, key, def);
    }

    public static void putLong(Context ctx, String key, long value) {
        putString(ctx, key, String.valueOf(value));
    }

    public static long getLong(Context ctx, String key, long def) {
        try {
            return Long.parseLong(getString(ctx, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int getCurrentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String normalizeSpaces(String text) {
        return app.util.AppUtils.collapseWhitespace(text);
    }

    // Posts the body as JSON; gives the reply's text, or null when the post fails.
    static String postRequest(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(app.util.AppUtils.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
