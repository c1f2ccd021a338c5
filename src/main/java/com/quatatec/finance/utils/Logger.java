package com.quatatec.finance.utils;

import android.util.Log;

/**
 * 日志工具类，经 android.util.Log 输出
 */
public class Logger {
    /**
     * The one switch for all output: false makes every method below do nothing.
     */
    private static final boolean LOG_ENABLED = true;

    public static boolean isLogEnabled() {
        return LOG_ENABLED;
    }

    public static void verbose(String tag, String msg) {
        if (LOG_ENABLED) {
            // String.valueOf turns a null message into "null", so callers may pass null.
            Log.v(tag, String.valueOf(msg));
        }
    }

    /**
     * This and the other short-named methods only forward; the level is that of the method they
     * call.
     */
    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void b(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (LOG_ENABLED) {
            // The throwable's stack trace is appended to the message.
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void a(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
