/*
 * Wraps the system vibrator for one-shot, pattern and amplitude-pattern vibration, plus a pattern
 * read from a JSON object. Each call gets one cached Vibrator and returns quietly if the device
 * has none. From API 26 it uses VibrationEffect; below that it uses the older vibrate calls. The
 * direct methods swallow every exception, while the JSON method catches only JSONException.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringDecoder;

/**
 * 通用震动工具类
 * 支持单次震动、波形震动及JSON配置震动
 */
public class VibratorUtil {

    /**
     * Taken from the application context, so it does not keep an Activity alive; the first context
     * passed decides which service is cached.
     */
    private static Vibrator cachedVibrator;

    /**
     * 获取Vibrator服务
     */
    private static Vibrator getVibrator(Context context) {
        // A null service result is not cached, so the lookup is retried on the next call.
        if (cachedVibrator == null) {
            cachedVibrator = (Vibrator) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(new byte[]{}, ""));
        }
        return cachedVibrator;
    }

    /**
     * 单次震动
     * 
     * @param context 上下文
     * @param duration 震动时长（毫秒）
     */
    public static void vibrate(Context context, long duration) {
        vibrate(context, duration, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * 单次震动（指定振幅）
     * 
     * @param context 上下文
     * @param duration 震动时长（毫秒）
     * @param amplitude 振幅（1-255，-1表示默认）
     */
    public static void vibrate(Context context, long duration, int amplitude) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator == null || !vibrator.hasVibrator()) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // `createOneShot` needs a positive duration and an amplitude of 1-255 or
                // DEFAULT_AMPLITUDE; otherwise it throws, the catch below swallows it, and nothing
                // vibrates.
                VibrationEffect effect = VibrationEffect.createOneShot(
                        duration, amplitude == VibrationEffect.DEFAULT_AMPLITUDE ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(duration);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 波形震动
     * 
     * @param context 上下文
     * @param pattern 震动模式 [震动,暂停,震动,暂停...]
     * @param repeat 重复起始下标（-1为不重复）
     */
    public static void vibratePattern(Context context, long[] pattern, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator == null || !vibrator.hasVibrator()) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The first pattern entry is the wait before the motor starts, then on and off
                // times alternate: {0,200,100,200} buzzes 200 ms, pauses 100 ms and buzzes 200 ms.
                // `repeat` is the index to loop back to, and -1 plays once.
                VibrationEffect effect = VibrationEffect.createWaveform(pattern, repeat);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 波形震动（默认不重复）
     */
    public static void vibratePattern(Context context, long[] pattern) {
        vibratePattern(context, pattern, -1);
    }

    /**
     * 波形震动（带振幅）
     */
    public static void vibrateWithAmplitudes(Context context, long[] pattern, int[] amplitudes, int repeat) {
        try {
            Vibrator vibrator = getVibrator(context);
            if (vibrator == null || !vibrator.hasVibrator()) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // `amplitudes` must match `pattern` in length, or `createWaveform` throws and the
                // catch swallows it.
                VibrationEffect effect = VibrationEffect.createWaveform(
                        pattern, amplitudes, repeat == -1 ? -1 : repeat);
                vibrator.vibrate(effect);
            } else {
                // Older versions have no amplitude control, so `amplitudes` is ignored here.
                vibrator.vibrate(pattern, repeat);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 取消震动
     */
    public static void cancel(Context context) {
        try {
            // If no Vibrator was found, this throws NullPointerException, which is caught, so
            // `cancel` does nothing.
            getVibrator(context).cancel();
        } catch (Exception ignored) {
        }
    }

    /**
     * 从JSON配置执行震动
     */
    public static void vibrateFromJson(Context context, String json, int repeat) {
        try {
            JSONObject obj = new JSONObject(json);
            // The field name is built from these bytes and decoded at runtime.
            byte[] keyBytes = new byte[7]; keyBytes[0] = 67; keyBytes[1] = 89; keyBytes[2] = 67; keyBytes[3] = 65; keyBytes[4] = 85; keyBytes[5] = 20; keyBytes[6] = 93;
            JSONArray patternArray = obj.getJSONArray(StringDecoder.decode(keyBytes, ""));
            long[] pattern = new long[patternArray.length()];
            for (int i = 0; i < patternArray.length(); i++) {
                // Each entry goes through `toString` and then `parseLong`, so both 200 and "200"
                // are accepted. A non-integer entry such as "1.5" throws NumberFormatException,
                // which the catch below does not handle, so it reaches the caller.
                pattern[i] = Long.parseLong(patternArray.get(i).toString());
            }
            vibratePattern(context, pattern, repeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * int数组波形震动
     */
    public static void vibratePattern(Context context, int[] intPattern, int repeat) {
        // Null or empty arrays are ignored; otherwise each int is widened to long and passed to
        // the long-array overload.
        if (intPattern == null || intPattern.length <= 0) return;
        long[] longPattern = new long[intPattern.length];
        for (int i = 0; i < intPattern.length; i++) {
            longPattern[i] = intPattern[i];
        }
        vibratePattern(context, longPattern, repeat);
    }
}
