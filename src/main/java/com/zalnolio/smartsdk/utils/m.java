/*
 * Static shorthand for debug logs, forwarding to DebugSwitch with the default or a caller's tag.
 */
package com.zalnolio.smartsdk.utils;

import com.zalnolio.smartsdk.util.DebugSwitch;

/**
 * 简短的调试日志，跟随 DebugSwitch 的开关。
 */
public final class m {

    private m() {
    }

    public static void d(String msg) {
        DebugSwitch.debug(msg);
    }

    public static void d(String tag, String msg) {
        DebugSwitch.debugWithTag(tag, msg);
    }
}
