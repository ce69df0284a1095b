package com.zalnolio.smartsdk.dispatch;

/**
 * 返回int参数的事件监听
 *
 */

public interface IntEventListener {
    /**
     * int事件返回
     *
     * @param event 事件
     * @param arg1 事件所用int参数
     * @param obj 发送的对象
     */
    void onIntEvent(int event, int arg1, Object obj);
}
