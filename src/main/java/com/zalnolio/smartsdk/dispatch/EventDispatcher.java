/*
 * A process-wide singleton that forwards events to at most one int listener and one object
 * listener. Int events are posted to the main thread, while object events call their listener at
 * once on the posting thread; both kinds of post hold the EventDispatcher class lock.
 */
package com.zalnolio.smartsdk.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Description:
 * 事件分发类
 */

public class EventDispatcher {

    private IntEventListener intListener;

    private ObjectEventListener objectListener;

    private Handler handler;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized(EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    private EventDispatcher() {
        // Bound to the main Looper, so posted int events run on the main thread whichever thread
        // posts them.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * 设置返回int参数的监听器
     */
    public void setIntListener(IntEventListener listener) {
        this.intListener = listener;
    }

    /**
     * 删除int参数监听器
     */
    public void clearIntListener() {
        this.intListener = null;
    }

    public void postIntEvent(final int event, final int arg1, final Object data) {
        synchronized (EventDispatcher.class) {
            // The listener is checked at post time and again when the runnable runs. A listener
            // cleared in between gets nothing, and one set in between receives the event.
            if (intListener != null) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        IntEventListener listener = intListener;
                        if (listener != null) {
                            listener.onIntEvent(event, arg1, data);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置返回Object参数的监听器
     */
    public void setObjectListener(ObjectEventListener listener) {
        this.objectListener = listener;
    }

    /**
     * 删除Object参数监听器
     */
    public void clearObjectListener() {
        this.objectListener = null;
    }

    /**
     * 发送Object事件
     *
     * @param obj 需要发送的对象
     */
    public void postObjectEvent(final int event, final Object obj, final int arg1) {
        synchronized (EventDispatcher.class) {
            if (objectListener != null) {
                // Called synchronously on the posting thread while the class lock is held.
                objectListener.onObjectEvent(event, obj, arg1);
            }
        }
    }

    /**
     * 清除所有回调
     */
    public void removeAllCallbacks() {
        synchronized (EventDispatcher.class) {
            if (handler != null) {
                // Drops int events posted but not yet run; object events are never queued.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
