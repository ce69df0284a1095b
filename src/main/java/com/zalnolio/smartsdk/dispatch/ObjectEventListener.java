package com.zalnolio.smartsdk.dispatch;

/**
 * 返回Object参数的事件监听
 *
 */

public interface ObjectEventListener {
    /**
     * object事件返回
     *
     * @param event 事件
     * @param obj 发送的对象
     */
    void onObjectEvent(int event, Object obj, int arg1);
}
