/*
 * Decides when SocketManager should reconnect, driven by EventBus events. A network change or an
 * app resume resets the backoff and tries at once. A disconnect schedules a retry with exponential
 * backoff on a main-thread handler, and CONNECTED clears both the backoff and any pending delay.
 * While a delay set by scheduleDelayedConnect is pending, tryConnect and scheduleReconnect do
 * nothing until ResetReconnectTask clears it. init must run to register for events and take the
 * first network snapshot.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppGlobals;

import androidutil.Analytics;
import app.event.AppEventListener;
import app.event.EventBus;
import app.event.EventType;
import app.remote.KeywordFilter;
import app.util.NetworkUtil;

public class ReconnectManager implements AppEventListener {

    private static ReconnectManager instance;
    private Handler mHandler;
    /**
     * Number of backoff retries since the last reset; backoffSeconds starts at 1 and doubles from
     * the second retry.
     */
    private int attemptCount;
    private int backoffSeconds;
    /**
     * Nonzero while a delayed connect is pending; cleared on CONNECTED or when delayedConnectTask
     * runs.
     */
    int delaySeconds;
    Runnable delayedConnectTask;
    /**
     * Network type from the last NETWORK_STATE event, compared with the new one to spot a change
     * of connection type.
     */
    private int lastNetworkType;
    private boolean networkAvailable;
    Runnable reconnectTask;
    private boolean started;

    /**
     * Connects right away only when the network is up and it has just come up, changed type, or
     * SocketManager reports that a reconnect is needed. A network loss only records the new state.
     */
    private void onNetworkChanged(boolean flag) {
        int i = NetworkUtil.getNetworkType(AppGlobals.getContext());
        if (flag && (flag != networkAvailable || i != lastNetworkType || SocketManager.getInstance().isReconnectNeeded())) {
            resetBackoff();
            tryConnect();
        }
        networkAvailable = flag;
        lastNetworkType = NetworkUtil.getNetworkType(AppGlobals.getContext());
    }

    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    private void reconnectIfDisconnected() {
        if (!SocketManager.getInstance().isConnected()) {
            tryConnect();
        }
    }

    /**
     * Needs no pending delay, the app in the foreground and a network. The pending backoff retry
     * is removed first, so a scheduled and an immediate connect do not both run.
     */
    final void tryConnect() {
        if (isDelayPending()) {
            return;
        }
        if (AppGlobals.inForeground && NetworkUtil.isNetworkAvailable(AppGlobals.getContext())) {
            mHandler.removeCallbacks(reconnectTask);
            SocketManager.getInstance().connect();
        }
    }

    private void scheduleReconnect() {
        if (isDelayPending()) {
            return;
        }
        // SocketState ordinal 5 and ordinals 1 and 3 leave without scheduling; every other state
        // schedules a backoff retry.
        SocketManager.SocketState socketstate = SocketManager.getInstance().getState();
        int ordinal = socketstate.ordinal();
        switch (ordinal) {
            case 5:
                break;
            default:
                switch (ordinal) {
                    case 1:
                    case 3:
                        return;
                    default:
                        // Exponential backoff, capped at 60 seconds.
                        attemptCount++;
                        // Worked delays: retries 1 to 6 wait 1, 2, 4, 8, 16 and 32 s, and retry 7
                        // would be 64 s but is capped at 60, as is every later one.
                        if (attemptCount > 1) {
                            backoffSeconds *= 2;
                            if (backoffSeconds > 60) {
                                backoffSeconds = 60;
                            }
                        }
                        mHandler.removeCallbacks(reconnectTask);
                        // Converts seconds to the milliseconds postDelayed expects; the earlier
                        // removal keeps only one retry queued.
                        mHandler.postDelayed(reconnectTask, backoffSeconds * 1000);
                        return;
                }
        }
    }

    /**
     * Replaces any earlier delayed connect with a new one after i seconds. Passing 0 clears
     * isDelayPending, so other paths may connect before the task fires.
     */
    public void scheduleDelayedConnect(int i) {
        delaySeconds = i;
        mHandler.removeCallbacks(delayedConnectTask);
        mHandler.postDelayed(delayedConnectTask, delaySeconds * 1000);
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.NETWORK_STATE);
        EventBus.getInstance().register(this, EventType.SOCKET_STATE);
        EventBus.getInstance().register(this, EventType.APP_RESUMED);
        EventBus.getInstance().register(this, EventType.NOOP);
        // Snapshots the current network so the first NETWORK_STATE event is compared with the real
        // state.
        networkAvailable = NetworkUtil.isNetworkAvailable(AppGlobals.getContext());
        lastNetworkType = NetworkUtil.getNetworkType(AppGlobals.getContext());
        resetBackoff();
    }

    /**
     * Acts on the last recorded network state, not a fresh check; tryConnect still checks
     * availability itself.
     */
    public void onResume() {
        if (networkAvailable) {
            resetBackoff();
            tryConnect();
        }
    }

    /**
     * Cancels the queued retry and restarts the sequence at 1 s; it leaves delaySeconds untouched.
     */
    public void resetBackoff() {
        mHandler.removeCallbacks(reconnectTask);
        started = false;
        attemptCount = 0;
        backoffSeconds = 1;
    }

    boolean isDelayPending() {
        return delaySeconds != 0;
    }

    @Override
    public void onEvent(EventType eventtype, Object obj) {
        switch (eventtype) {
            case SOCKET_STATE:
                handleSocketState((SocketManager.SocketState) obj);
                break;

            case NETWORK_STATE:
                onNetworkChanged((Boolean) obj);
                break;

            case APP_RESUMED:
                reconnectIfDisconnected();
                break;

            case NOOP:
                onNoop();
                break;

            default:
                break;
        }
    }

    private void handleSocketState(SocketManager.SocketState socketstate) {
        switch (socketstate) {
            case CONNECTED:
                resetBackoff();
                // Clearing the delay here lets a later disconnect schedule retries again.
                delaySeconds = 0;
                break;

            case DISCONNECTED:
                // Under the keyword filter's restriction, analytics is turned off before the retry
                // is scheduled.
                if (KeywordFilter.getInstance().isRestricted()) {
                    Analytics.setEnabled(false);
                }
                scheduleReconnect();
                break;

            default:
                break;
        }
    }

    private void onNoop() {
    }

    public ReconnectManager() {
        // Uses the main looper, so both scheduled tasks run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        started = false;
        attemptCount = 0;
        backoffSeconds = 1;
        reconnectTask = new ReconnectTask(this);
        delayedConnectTask = new ResetReconnectTask(this);
    }
}
