package filter;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Filters repeats: an event identical to the one last accepted under its name within a second is
 * dropped, and a key is accepted only when its value changed.
 */
public class EventFilter {
    private static final long REPEAT_WINDOW_MS = 1000;
    private static final EventFilter instance = new EventFilter();

    private final Map<String, Map<String, Object>> lastProperties = new HashMap<>();
    private final Map<String, Long> lastAccepted = new HashMap<>();
    private final Map<String, String> lastValues = new HashMap<>();

    public static EventFilter getInstance() {
        return instance;
    }

    public synchronized boolean acceptEvent(String eventName, Map<String, Object> properties) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastAccepted.get(eventName);
        if (last != null && now - last < REPEAT_WINDOW_MS
                && Objects.equals(lastProperties.get(eventName), properties)) {
            return false;
        }
        lastAccepted.put(eventName, now);
        lastProperties.put(eventName, properties == null ? null : new HashMap<>(properties));
        return true;
    }

    public synchronized boolean acceptKeyValue(String key, String value) {
        if (lastValues.containsKey(key) && Objects.equals(lastValues.get(key), value)) {
            return false;
        }
        lastValues.put(key, value);
        return true;
    }
}
