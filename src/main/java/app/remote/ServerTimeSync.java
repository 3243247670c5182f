/*
 * Keeps an estimate of server time as an offset from the local clock. init registers for received
 * messages and seeds the offset from the local clock, so it starts at zero. It then schedules a
 * delayed task on the main looper. A matching message carries a server time in seconds, which
 * resets the offset, and getServerTimeMillis subtracts the offset from the current local time.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.remote.message.Response;
import api.response.TimeResponse;

import app.event.AppEventListener;
import app.event.EventBus;
import app.event.EventType;

import util.StringDecoder;

public class ServerTimeSync implements AppEventListener {

    private static ServerTimeSync instance;

    public static final long SYNC_DELAY_MS = 6 * 1000;

    private long serverTimeMillis;

    // Local clock minus server clock.
    private long clockOffset = 0;

    Handler mHandler = new Handler(Looper.getMainLooper());

    Runnable mRunnable = new DelayedInitTask(this);

    private void parseResponse(String response)
    {
        TimeResponse timeResponse = com.appsflyer.JsonCodec.getInstance().fromJson(response, TimeResponse.class);
        // A response with a non-empty error leaves the current offset untouched.
        if (!TextUtils.isEmpty(timeResponse.error))
            return;

        setServerTimeSeconds(timeResponse.data.time);
    }

    private long nowMillis() {
        return System.currentTimeMillis();
    }

    public static ServerTimeSync getInstance() {
        if(instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    public void setServerTimeSeconds(int seconds) {
        // Multiplying by 1000L makes the product a long, so second counts past the int millisecond
        // range do not overflow.
        serverTimeMillis = seconds * 1000L;
        // For example, local 1,000,500 ms and server 1,000,000 ms give an offset of 500; a later
        // local reading of 1,002,500 then maps to server time 1,002,000.
        clockOffset = nowMillis() - serverTimeMillis;
    }

    public void init() {
        EventBus.getInstance().register(this, EventType.MESSAGE_RECEIVED);
        // Seeding with the local time makes server time equal local time until a real server value
        // arrives.
        setServerTimeSeconds((int)(System.currentTimeMillis() / 1000));
        mHandler.postDelayed(mRunnable, SYNC_DELAY_MS);
    }

    public long getServerTimeMillis() {
        return(nowMillis() - clockOffset);
    }


    @Override
    public void onEvent(EventType type, Object event) {
        switch (type) {
            case MESSAGE_RECEIVED:
                handleEvent((Response) event);
                break;
        }
    }

    private void handleEvent(Response response) {
        String type = response.type;
        if (type.equals(StringDecoder.decode(new byte[]{}, ""))) {
            parseResponse(response.body);
        }
    }
}
