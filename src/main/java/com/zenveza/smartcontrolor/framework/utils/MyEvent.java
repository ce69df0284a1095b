/*
 * Pairs a message with an int flag, both set once in the constructor; only the flag can be read
 * back, through getFlag.
 */
package com.zenveza.smartcontrolor.framework.utils;

/**
 * EventBus 事件：一条消息和一个标志，MainTabActivity 按标志切换页签。
 */
public class MyEvent {
    private String msg;
    private int flag;

    public MyEvent(String msg, int flag) {
        this.msg = msg;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
