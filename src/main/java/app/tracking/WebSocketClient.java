/*
 * Singleton that owns the current connection. connect builds the candidate URL list from
 * GameServerConfig, cancels any existing host and hands the list to HostSelector, whose
 * ConnectCallback installs the chosen HostConnection as socket. Every listener callback ignores
 * connections other than socket, so late events from a cancelled or replaced connection are
 * dropped. Accepted events become EventBus posts, and outgoing messages go through sendIfAllowed.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import androidutil.IdHelper;
import app.balancer.HostConnection;
import app.balancer.HostSelector;
import app.event.EventBus;
import app.event.EventType;
import app.protocol.ControlMessage;
import app.protocol.DataMessage;
import app.remote.KeywordFilter;
import app.remote.message.BaseMessage;
import app.remote.message.Response;
import app.util.NetworkUtil;
import app.billing.PackageUtils;
import util.StringDecoder;
import net.Connection;
import net.ConnectionListener;
import net.ConnectionReply;

import com.appsflyer.AppGlobals;
import com.appsflyer.GameServerConfig;
import com.appsflyer.JsonCodec;
import com.appsflyer.LogUtil;

public class WebSocketClient extends ConnectionListener {

    private static WebSocketClient instance = null;
    /**
     * Set by setCustomUrl; used as the uid fallback in resolveUid and cleared once a host
     * connects.
     */
    String customUrl;
    /**
     * When true, the next connect rebuilds urls instead of reusing the cached list.
     */
    boolean customUrlSet;
    HostConnection socket;
    String url;
    /**
     * Cached candidate URLs, built on the first connect and reused until customUrlSet forces a
     * rebuild.
     */
    String urls[];
    private static String TAG = "";

    // Returns the last separator-delimited part of the value if it is a valid domain.
    private String extractDomain(String s) {
        if (TextUtils.isEmpty(s))
            return "";
        if (!TextUtils.isEmpty(s) && s.contains(StringDecoder.decode(new byte[] {
    
        }, ""))) {
            String[] parts = s.split(StringDecoder.decode(new byte[] {
    
            }, ""));
            // A value with the separator but only one resulting part falls through to the empty
            // string, just like a value without the separator.
            if (parts.length > 1) {
                String domain = parts[parts.length - 1];
                if (NetworkUtil.isHexString(domain))
                    return domain;
            }
        }
        return "";
    }

    public static WebSocketClient getInstance() {
        if (instance == null) {
            instance = new WebSocketClient();
        }

        return instance;
    }

    private void onClosed() {
        socket = null;
    }

    /**
     * Prefers the user ID's last part as given by extractDomain, which can be empty. Without a
     * user ID it uses customUrl, then the stored hash suffix from NetworkUtil.
     */
    private String resolveUid() {
        String uid = IdHelper.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            uid = extractDomain(uid);
            Log.v(TAG, StringDecoder.decode(new byte[] {
    
            }, "") + uid);
        } else if (customUrl != null) {
            uid = customUrl;
            Log.v(TAG, StringDecoder.decode(new byte[] {
    
            }, "") + uid);
        } else {
            uid = NetworkUtil.getStoredHashSuffix();
            Log.v(TAG, StringDecoder.decode(new byte[] {
    
            }, "") + uid);
        }
        return uid;
    }

    public void setCustomUrl(String s) {
        customUrlSet = true;
        customUrl = s;
    }

    public void connect() {
        if (customUrlSet) {
            // A custom URL invalidates the cache, so the rebuilt entries pick it up through
            // resolveUid.
            urls = null;
        }
        if (urls == null) {
            urls = new String[GameServerConfig.urls.length];
            String suffix = PackageUtils.isDebug(AppGlobals.getContext()) ? StringDecoder.decode(new byte[] {
    
            }, "") : StringDecoder.decode(new byte[] {
    
            }, "");
            for (int i = 0; i < urls.length; i++) {
                // Each entry is the base URL plus a debug or release suffix. A uid segment is
                // added while the filter is active, and one of two decoded markers once the filter
                // is ready. resolveUid runs again for each entry.
                urls[i] = GameServerConfig.urls[i] + suffix;
                if (KeywordFilter.getInstance().isActive()) {
                    urls[i] = urls[i] + StringDecoder.decode(new byte[] {
    
            }, "") + resolveUid();
                }
                if (KeywordFilter.getInstance().isReady()) {
                    if (KeywordFilter.getInstance().isActive()) {
                        urls[i] = urls[i] + StringDecoder.decode(new byte[] {
    
            }, "");
                    } else {
                        urls[i] = urls[i] + StringDecoder.decode(new byte[] {
    
            }, "");
                    }
                }
            }

        }
        HostConnection host = socket;
        // socket is cleared before the old host is cancelled, so that host's callbacks fail the
        // identity check. It stays null until ConnectCallback installs the new host.
        socket = null;
        if (host != null) {
            host.cancel();
        }
        HostSelector.getInstance().start(urls, new ConnectCallback(this));
    }

    public void init() {
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns false when there is no socket; otherwise it returns HostConnection.send's result.
     */
    boolean send(String s) {
        return socket != null && socket.send(s);
    }

    @Override
    public void onClosing(Connection websocket, int i, String s) {
        if (socket != websocket) {
            return;
        }
        LogUtil.d(TAG, StringDecoder.decode(new byte[] {
    
            }, ""));
    }

    public boolean sendIfAllowed(BaseMessage message) {
        // Control and data messages go out whenever a socket exists; any other message waits until
        // SocketManager reports connected.
        if ((message instanceof ControlMessage) || (message instanceof DataMessage) || SocketManager.getInstance().isConnected())
            return send(JsonCodec.getInstance().toJson(message));
        else
            return false;
    }

    @Override
    public void onOpen(Connection websocket, ConnectionReply handshakeresponse) {
        if (socket != websocket) {
            return;
        }
        LogUtil.d(TAG, StringDecoder.decode(new byte[] {
    
            }, ""));
        EventBus.getInstance().post(EventType.SOCKET_OPENED, null);
    }

    @Override
    public void onTextMessage(Connection websocket, String s) {
        if (socket != websocket) {
            return;
        }
        LogUtil.d(TAG, StringDecoder.decode(new byte[] {
    
            }, ""));
        Response response = JsonCodec.getInstance().fromJson(s, Response.class);
        // Keeps the original JSON text next to the parsed fields for listeners.
        response.raw = s;
        EventBus.getInstance().post(EventType.MESSAGE_RECEIVED, response);
    }

    @Override
    public void onClosed(Connection websocket, int i, String s) {
        if (socket != websocket) {
            return;
        } else {
            // Dropping socket makes later sends return false until the next connect installs a
            // host.
            onClosed();
            LogUtil.d(TAG, StringDecoder.decode(new byte[] {
    
            }, ""));
            EventBus.getInstance().post(EventType.SOCKET_CLOSED, null);
            return;
        }
    }

    @Override
    public void onFailure(Connection websocket, Throwable throwable, @Nullable ConnectionReply handshakeresponse) {
        if (socket != websocket) {
            return;
        } else {
            // A failure also clears socket, but it is reported as SOCKET_FAILED, separate from a
            // normal close.
            onClosed();
            LogUtil.d(TAG, StringDecoder.decode(new byte[] {
    
            }, ""));
            EventBus.getInstance().post(EventType.SOCKET_FAILED, null);
            return;
        }
    }

    static 
    {
        // TAG is decoded once when the class loads, before any instance logs with it.
        TAG = StringDecoder.decode(new byte[] {
    
        }, "");
    }

    public WebSocketClient() {
        url = "";
        customUrlSet = false;
        customUrl = null;
    }
}
