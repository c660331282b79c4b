/*
 * Gates each Android Log call on the static enabled switch and on a non-null tag and message, so
 * calls made while logging is off, or with a null argument, are dropped without output or error.
 */
package com.spark.boost.clean.utils.log;

import android.util.Log;

/**
 * 日志工具类，仅在 enabled 为 true 且 tag、内容均不为空时输出
 */
public class Logger {

    /**
     * Off by default, so nothing is logged until a caller sets it to true; as a plain static
     * field, one write changes the behaviour of every later call in the process.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String log) {
        if (enabled && tag != null && log != null) {
            Log.d(tag, log);
        }
    }

    public static void verbose(String tag, String log) {
        if (enabled && tag != null && log != null) {
            Log.v(tag, log);
        }
    }

    public static void info(String tag, String log) {
        if (enabled && tag != null && log != null) {
            Log.i(tag, log);
        }
    }

    public static void warning(String tag, String log) {
        if (enabled && tag != null && log != null) {
            Log.w(tag, log);
        }
    }

    public static void error(String tag, String log) {
        if (enabled && tag != null && log != null) {
            Log.e(tag, log);
        }
    }

    public static void errorWithThrowable(String tag, String log, Throwable t) {
        if (enabled && tag != null && log != null) {
            Log.e(tag, log, t);
        }
    }
}
