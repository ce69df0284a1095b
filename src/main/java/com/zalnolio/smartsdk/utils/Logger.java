/*
 * Singleton logger for the smartsdk UI code that forwards to DebugSwitch under its default tag.
 */
package com.zalnolio.smartsdk.utils;

import com.zalnolio.smartsdk.util.DebugSwitch;

/**
 * smartsdk 界面部分的日志对象，跟随 DebugSwitch 的开关。
 */
public class Logger {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    private Logger() {
    }

    public void d(String msg) {
        DebugSwitch.debug(msg);
    }

    public void e(String msg) {
        DebugSwitch.error(msg);
    }
}
