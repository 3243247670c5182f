/*
 * A process-wide registry guarded by its own lock. register adds a listener once per type. post
 * copies that type's list under the lock and calls the listeners outside it, so a listener may
 * register others or post again, and those changes do not touch the delivery in progress.
 */
package app.event;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each posted event to the listeners registered for its type, in the order they registered.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    private final Map<EventType, List<AppEventListener>> listeners = new EnumMap<>(EventType.class);

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(AppEventListener listener, EventType type) {
        List<AppEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void post(EventType type, Object data) {
        List<AppEventListener> list;
        synchronized (this) {
            list = listeners.containsKey(type) ? new ArrayList<>(listeners.get(type)) : new ArrayList<AppEventListener>();
        }
        for (AppEventListener listener : list) {
            listener.onEvent(type, data);
        }
    }
}
