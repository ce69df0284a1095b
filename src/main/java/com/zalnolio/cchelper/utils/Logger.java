/*
 * Sends log text to android.util.Log with a fixed or per-class tag, a "=====>" prefix and an ANSI
 * reset sequence on the end. Two switches control output. mDebug gates v, d, i, w, e and d(Class,
 * String); log gates both dl methods. vv through ee call debug directly and skip both switches.
 * The stack-trace helpers report the caller's file, line or method, and _TIME_ formats the current
 * time.
 */
package com.zalnolio.cchelper.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
	private static final int DEFAULT_PORT = 8080;
	private static final String TAG = "dongxt_cchelper-im";
	/**
	 * These look like bit flags, but debug compares them as exact values in a switch, so a
	 * combined value such as 3 logs nothing.
	 */
	public static final char SHOW_VERBOSE_LOG = 1;
	public static final char SHOW_DEBUG_LOG = 2;
	public static final char SHOW_INFO_LOG = 4;
	public static final char SHOW_WARN_LOG = 8;
	public static final char SHOW_ERROR_LOG = 16;
	/**
	 * Debug output is on until setDebug(false). The dl paths stay off until log is set to true.
	 */
	private static boolean mDebug = true;
	public static boolean log = false;

	public static String makeLogTag(Class cls) {
		// The tag is the same text as TAG followed directly by the simple class name, with no
		// separator.
		return "dongxt_cchelper-im" + cls.getSimpleName();
	}

	public static void d(Class cls, String msg) {
		if (mDebug) {
			msg = "" + '=' + '=' + '=' + '=' + '='
					+ '>' + msg;
			// ESC followed by "[0m" is the ANSI reset sequence, added so colour codes in msg do
			// not carry over.
			Log.d(makeLogTag(cls), msg + ((char) 27) + "[" + 0 + 'm'); //ANSI终端转义标志（复位）
		}
	}

	public static void dl(Class cls, String msg) {
		if (log) {
			msg = "" + '=' + '=' + '=' + '=' + '='
					+ '>' + msg;
			Log.d(makeLogTag(cls), msg + ((char) 27) + "[" + 0 + 'm');
		}
	}

	private static void debug(int logType, String msg) {
			msg = "" + '=' + '=' + '=' + '=' + '='
					+ '>' + msg;
			// Verbose output gets no reset suffix, and an unknown logType is dropped silently.
			switch (logType) {
			case SHOW_VERBOSE_LOG:
				Log.v(TAG, msg);
				break;
			case SHOW_DEBUG_LOG:
				Log.d(TAG, msg + ((char) 27) + "[" + 0 + 'm');
				break;
			case SHOW_INFO_LOG:
				Log.i(TAG, msg + ((char) 27) + "[" + 0 + 'm');
				break;
			case SHOW_WARN_LOG:
				Log.w(TAG, msg + ((char) 27) + "[" + 0 + 'm');
				break;
			case SHOW_ERROR_LOG:
				Log.e(TAG, msg + ((char) 27) + "[" + 0 + 'm');
				break;
			}
	}

	public static boolean isDebug() {
		return mDebug;
	}

	public static void setDebug(boolean isDebug) {
		mDebug = isDebug;
	}

	public static void v(String msg) {
		if (mDebug) {
			// Each public level method only checks mDebug and forwards to its double-letter form,
			// which does the logging.
			vv(msg);
		}
	}

	public static void d(String msg) {
		if (mDebug) {
			dd(msg);
		}
	}

	public static void i(String msg) {
		if (mDebug) {
			ii(msg);
		}
	}

	public static void w(String msg) {
		if (mDebug) {
			ww(msg);
		}
	}

	public static void e(String msg) {
		if (mDebug) {
			ee(msg);
		}
	}

	public static void dl(String msg) {
		if (log) {
			dd(msg);
		}
	}

	public static void vv(String msg) {
		debug(SHOW_VERBOSE_LOG, msg);
	}

	public static void dd(String msg) {
		debug(SHOW_DEBUG_LOG, msg);
	}

	public static void ii(String msg) {
		debug(SHOW_INFO_LOG, msg);
	}

	public static void ww(String msg) {
		debug(SHOW_WARN_LOG, msg);
	}

	public static void ee(String msg) {
		debug(SHOW_ERROR_LOG, msg);
	}
	
	/**
	 * 文件,行号,方法
	 */
	public static String getFileLineMethod() {
        // Element 0 is this method itself, so element 1 is whoever called it. Calling through a
        // wrapper therefore reports the wrapper.
        StackTraceElement traceElement = ((new Exception()).getStackTrace())[1];
        StringBuffer toStringBuffer = new StringBuffer( "[" )
                            .append( traceElement.getFileName() ).append( " | " )
                            .append( traceElement.getLineNumber() ).append( " | " )
                            .append( traceElement.getMethodName() ).append("()")
                            .append( "]" );
        return toStringBuffer.toString();
    }
	
	/**
	 * 文件
	 */
	public static String _FILE_() {
		return ((new Exception()).getStackTrace())[1].getFileName();
	}
	
	/**
	 * 方法
	 */
	public static String _FUNC_() {
		return ((new Exception()).getStackTrace())[1].getMethodName();
	}
	
	/**
	 * 行号
	 */
	public static int _LINE_() {
		return ((new Exception()).getStackTrace())[1].getLineNumber();
	}
	
	/**
	 * 时间
	 */
	public static String _TIME_() {
		Date date = new Date();
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
		return formatter.format(date);
	}
		
}
