package com.bradalin.utils;

import android.util.Log;

/**
 * Log switch of the cloud SDK: debug lines are written only after setDebug(true).
 */
public class LogUtil {
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}
