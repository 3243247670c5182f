/*
 * Test harness shared by the Robolectric tests. start runs MainActivity through its full launch
 * cycle. The idle methods run work queued on the main looper. logs and queued read back what the
 * app left behind, and field is the reflection helper that queued and the tests use to reach
 * private state.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.game.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import androidutil.Analytics;
import payload.JsonPayload;

/**
 * Starts the app as Android does and reads what it did: logs, and the events waiting in the
 * analytics queue.
 */
public final class App {
    private App() {
    }

    public static ActivityController<MainActivity> start() {
        // setup() takes the activity to resumed and visible. Callers pause or resume it later
        // through the returned controller.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper until the condition holds, for at most ten seconds.
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of real time, measured with nanoTime. Each round advances the
        // looper clock by 50 ms, then sleeps 10 ms so that other threads, such as a socket's, can
        // make progress.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept; the log level and any throwable are dropped.
            messages.add(item.msg);
        }
        return messages;
    }

    // The events waiting in the analytics queue: name, then the payload's JSON.
    public static List<String> queued() throws ReflectiveOperationException {
        // The path is Analytics.sdkInstance (a static field, so owner is null), then its queue,
        // then pendingEvents. A renamed field throws NoSuchFieldException.
        Object tracker = field(Analytics.class, null, "sdkInstance");
        Object queue = field(tracker.getClass(), tracker, "queue");
        List<?> events = (List<?>) field(queue.getClass(), queue, "pendingEvents");
        List<String> result = new ArrayList<>();
        // The list's own lock is held while reading, so an adder that also locks it cannot change
        // the list during iteration.
        synchronized (events) {
            for (Object event : events) {
                Method payload = event.getClass().getDeclaredMethod("getCallback");
                payload.setAccessible(true);
                result.add(((JsonPayload) payload.invoke(event)).toJson().toString());
            }
        }
        return result;
    }

    public static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
