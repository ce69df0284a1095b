/*
 * Broadcast action strings shared by the floating window, the notification buttons and UIManager.
 */
package com.zalnolio.smartsdk.util;

/**
 * 悬浮窗和通知栏按钮发给 UIManager 的广播动作。
 */
public final class IntentActions {
    /**
     * Each action is this prefix plus a name, for example
     * "com.zalnolio.smartsdk.action.STOP_CONNECT".
     */
    private static final String PREFIX = "com.zalnolio.smartsdk.action.";
    public static final String STOP_CONNECT_ACTION = PREFIX + "STOP_CONNECT";
    public static final String TOGGLE_VIDEO_ACTION = PREFIX + "TOGGLE_VIDEO";
    public static final String TOGGLE_VOIP_ACTION = PREFIX + "TOGGLE_VOIP";
    public static final String TOGGLE_CAMERA_ACTION = PREFIX + "TOGGLE_CAMERA";

    private IntentActions() {
    }
}
