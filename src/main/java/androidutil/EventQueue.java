/*
 * Collects events in a locked in-memory list and sends them in batches to a server from a
 * background HandlerThread. enqueue adds an event and posts message 1. flush runs only when the
 * device is online and a user id is stored, and then moves the whole list out under the lock and
 * hands it to sendEvents. sendEvents builds one JSON payload with per-event sequence ids drawn
 * from a persisted counter, posts it, and requeues events at the front on failure. init must be
 * called before enqueue or sendMessage, since the handler is only created there.
 */
package androidutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.appsflyer.LogUtil;

import payload.JsonPayload;
import util.StringDecoder;

/**
 * <p>
 * 此类打包、管理和排队离散事件，并通过后台线程发送出去。
 * </p>
 *
 */
class EventQueue {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /** 用于存储事件的线程安全队列。 线程：任何（仅作为同步块内的数据结构处理） */
    private final List<QueuedEvent> pendingEvents = new LinkedList<>();
    /** 后台队列消息线程的处理程序。 */
    private Handler handler;
    /** 后台队列消息线程。 */
    private HandlerThread handlerThread;

    private Context mContext;

    EventQueue(){
        mContext = AppContext.getContext();
    }
    /**
     * 将给定事件通过 {@link #buildPayload(List)} 构建的多事件对象发送到服务器。
     *
     * @param events 要发送的事件列表
     */
    private void sendEvents(List<QueuedEvent> events) {
        // 稍后放回新事件的队列
        List<QueuedEvent> eventsToRequeue = new LinkedList<>();
        // Records which events are new before buildPayload gives them ids, so a -1 reply can undo
        // exactly those assignments.
        for (QueuedEvent event : events) {
            // 尚未发送的任何新事件都应添加到待处理的（重新排队） 事件中
            if (event.getId() == 0) {
                eventsToRequeue.add(event);
            }
        }
        JSONObject eventBackup = buildPayload(events);
        if (eventBackup == null) {
            LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            synchronized (pendingEvents) {
                // Puts the whole batch back ahead of anything enqueued meanwhile, keeping its
                // original order.
                this.pendingEvents.addAll(0, events);
            }
            return;
        }
        String eventDataString = eventBackup.toString();
        LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "") +
                eventDataString);
        String urlAppendix = StringDecoder.decode(new byte[]{}, "");
        String urlString = buildUrl(urlAppendix) ;
        // buildPayload has already saved the counter, so a retry after a failed post reuses the
        // same ids.
        String urlResponseData = AppUtils.postRequest(urlString, eventDataString);
        if (urlResponseData == null) {
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "")+ eventDataString);
            synchronized (pendingEvents) {
                this.pendingEvents.addAll(0, events);
            }
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(urlResponseData);
            // getInt throws when the code is missing or not numeric. The catch below only logs, so
            // that batch is not requeued.
            int responseCodeKey = jsonResponse.getInt(StringDecoder.decode(new byte[]{}, ""));
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "") +
                    urlResponseData);
            // 如果收到错误状态代码，记录日志
            if (responseCodeKey !=0) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + urlResponseData);
            }

            // 返回-1时重置计数器，清除新事件的序列号并将其重新排队
            if (responseCodeKey == -1) {
                // Resetting to 0 makes the next buildPayload register the user again and fetch a
                // fresh base. Only events that were new in this batch are requeued; events that
                // already had ids are dropped. Any other nonzero code is only logged and not
                // retried.
                saveCounter(0);

                for (QueuedEvent event : eventsToRequeue) {
                    event.setId(0);
                }

                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, eventsToRequeue);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 将队列中所有事件（如果有）发送到服务器。
     */
    final void flush() {
        // Nothing is taken from the list while offline or without a user id, so events keep
        // accumulating until a later flush.
        if (!DeviceInfo.isNetworkConnected(mContext) || TextUtils.isEmpty(IdHelper.getUserId())) {
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        List<QueuedEvent> eventsToSend;
        synchronized (pendingEvents) {
            if (this.pendingEvents.size() == 0) {
                return;
            }
            // Copies and clears under the lock, then sends outside it, so enqueue is not blocked
            // during network calls.
            eventsToSend = new LinkedList<>(this.pendingEvents);
            this.pendingEvents.clear();
        }
        sendEvents(eventsToSend);
    }

    /**
     * 将给定的 {@link QueuedEvent} 对象打包成 JSON 对象。
     *
     * @param events 要打包的事件
     * @return 打包后的 JSON 对象；用户注册或打包失败时为 null
     */
    private JSONObject buildPayload(List<QueuedEvent> events) {
        String cuid = IdHelper.getUserId();
        int currentTime = AppUtils.getCurrentTimeSeconds();
        JSONObject payload = null;
        JSONArray eventsArray;
        payload = new JSONObject();
        eventsArray = new JSONArray();
        try {
            long lastLogSequenceCounter = loadCounter();
            // 如果计数器为0，先向服务器注册用户并获取序列号
            if (lastLogSequenceCounter == 0) {
                // A zero counter means the user is not registered yet. The reply must carry code
                // 0, and its counter field becomes the base; optLong gives 0 if the field is
                // absent, so ids would then start at 1. A null return makes sendEvents put the
                // whole batch back.
                JSONObject registerData = new JSONObject();
                registerData.put(StringDecoder.decode(new byte[]{}, ""), cuid);
                LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                String registerUserIdAppendix = StringDecoder.decode(new byte[]{}, "");
                String registerUserIdUrl = buildUrl(registerUserIdAppendix);
                String registerUserIdResponseData = AppUtils.postRequest(registerUserIdUrl, registerData.toString());
                if (registerUserIdResponseData == null) {
                    LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                    return null;
                }
                JSONObject responseData = new JSONObject(registerUserIdResponseData);
                int responseCodeKey = responseData.optInt(StringDecoder.decode(new byte[]{}, ""));
                if (responseCodeKey !=0) {
                    LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, "") +
                            responseCodeKey);
                    return null;
                }
                lastLogSequenceCounter = responseData.optLong(StringDecoder.decode(new byte[]{}, ""));
            }
            // Example: saved counter 41 and three events, the first still holding id 40 from a
            // failed post and two new. The payload sequence is 42, the new events get 42 and 43,
            // and 43 is saved.
            long nextSequence = lastLogSequenceCounter + 1;
            payload.put(StringDecoder.decode(new byte[]{}, ""), nextSequence);
            LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, "") +
                    nextSequence +
                    StringDecoder.decode(new byte[]{}, "") + events.size());
            // 循环通过列出事件和组装事件
            for (QueuedEvent event : events) {
                // 如果事件当前没有序列号，则为其分配序列号
                if (event.getId() == 0) {
                    lastLogSequenceCounter ++;
                    event.setId(lastLogSequenceCounter) ;
                }
                JSONObject eachJsonPayload = new JSONObject();
                eachJsonPayload.put(StringDecoder.decode(new byte[]{}, ""),  event.getId());
                eachJsonPayload.put(StringDecoder.decode(new byte[]{}, ""),  event.getSessionCode());
                eachJsonPayload.put(StringDecoder.decode(new byte[]{}, ""),  event.getEventName());
                eachJsonPayload.put(StringDecoder.decode(new byte[]{}, ""),  event.getCallback().toJson());
                eventsArray.put(eachJsonPayload);

            }
            // 构建完成后，将日志序列号计数器的当前值保存回持久存储
            saveCounter(lastLogSequenceCounter);
            // The counter is already saved at this point, so a JSONException below returns null
            // while the assigned ids stay on the events.
            payload.put(StringDecoder.decode(new byte[]{}, ""), currentTime);
            payload.put(StringDecoder.decode(new byte[]{}, ""), cuid);
            payload.put(StringDecoder.decode(new byte[]{}, ""), eventsArray);
        } catch (JSONException e) {
            e.printStackTrace() ;
            return null;
        }
        return payload ;
    }
    /**
     * 发送message.
     *
     * @param message The message to be sent
     */
    void sendMessage(final int message) {
        // Removing pending copies first collapses a burst of enqueue calls into one queued flush
        // message.
        handler.removeMessages(message);
        handler.sendEmptyMessage(message);
    }
    /**
     * 关闭队列。
     */
    void close() {
        if (handler != null) {
            // A null token removes every pending callback and message before the thread's looper
            // quits.
            handler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }
    @SuppressLint("HandlerLeak")
    public void init() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        handlerThread.start();
        handler = new MessageHandler(this,handlerThread.getLooper());
    }
    /**
     * 将新事件添加到队列。
     * @param eventName 事件名称
     * @param eventValue 事件真实值
     */
    void enqueue(final String eventName, final JsonPayload eventValue) {
        synchronized (pendingEvents) {
            // Each new event starts with id 0 and takes its session code from the current time at
            // this moment.
            pendingEvents.add(new QueuedEvent(eventName, eventValue));
        }
        LogUtil.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        sendMessage(1);
    }
    /**
     * 构造并返回事件数据发送到服务器的相应URL。
     * @param urlAppendix URL的后缀
     * @return 经过最终建成的网址
     */
    private String buildUrl(String urlAppendix) {
        String serverUrl = AppUtils.getString(mContext,
                StringDecoder.decode(new byte[]{}, ""), "");
        // Joins the stored base address and the suffix exactly as they are, with no separator
        // added.
        return serverUrl + urlAppendix;
    }
    /**
     * 从持久性键值存储加载序列号计数器的值。
     * @return 保存的计数器值，未保存时为0
     */
    private long loadCounter() {
        // The 0 default is what triggers user registration in buildPayload.
        return AppUtils.getLong(mContext, StringDecoder.decode(new byte[]{}, ""), 0) ;
    }
    private void saveCounter(long counter) {
        AppUtils.putLong(mContext, StringDecoder.decode(new byte[]{}, ""), counter);
    }
}
