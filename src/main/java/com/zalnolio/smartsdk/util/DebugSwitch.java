/*
 * Static logging helpers under the tag "smartsdk" or a caller's tag; debug output depends on a
 * global flag, error output does not.
 */
package com.zalnolio.smartsdk.util;

import android.util.Log;

/**
 * smartsdk 的日志开关，RemoteAssistanceManager.setDebugMode 打开或关闭。错误日志总是输出。
 */
public final class DebugSwitch {
    private static final String TAG = "smartsdk";
    private static boolean mDebug = false;

    private DebugSwitch() {
    }

    public static void setDebug(boolean debug) {
        mDebug = debug;
    }

    public static boolean isDebug() {
        return mDebug;
    }

    /**
     * d, debug and log are aliases that all go through debugWithTag, so they obey the same flag.
     */
    public static void d(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void debug(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (mDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        errorWithTag(TAG, msg);
    }

    public static void error(String msg) {
        errorWithTag(TAG, msg);
    }

    public static void errorWithTag(String tag, String msg) {
        // Error logging ignores mDebug.
        Log.e(tag, String.valueOf(msg));
    }
}
