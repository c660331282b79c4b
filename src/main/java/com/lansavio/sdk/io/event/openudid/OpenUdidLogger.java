/*
 * Wraps android.util.Log with a fixed tag in one shared static instance, passing debug, info, warn
 * and error messages, each with an optional Throwable, once a level check passes. The one-argument
 * overloads pass a null Throwable to the two-argument form.
 */
package com.lansavio.sdk.io.event.openudid;

import android.util.Log;

import com.spark.boost.clean.StringDecryptor;

public class OpenUdidLogger {
    static final OpenUdidLogger instance;
    private final String tag;
    /**
     * Minimum priority on android.util.Log's scale, where 2 is VERBOSE. Only the constructor sets
     * it, so it stays 2.
     */
    private int level;

    static {
        StringDecryptor.decrypt("");
        instance = new OpenUdidLogger(StringDecryptor.decrypt(""));
    }

    public OpenUdidLogger(String str) {
        this.tag = str;
        this.level = 2;
    }

    /**
     * Passes when i is at least level, or when the platform has logging enabled for a fixed tag at
     * i. With level 2, DEBUG (3) through ERROR (6) all pass, so every call here logs.
     */
    private boolean isLoggable(int i) {
        return this.level <= i || Log.isLoggable(StringDecryptor.decrypt(""), i);
    }

    public static OpenUdidLogger getInstance() {
        return instance;
    }

    public void debug(String str) {
        debug(str, null);
    }

    public void debug(String str, Throwable th) {
        if (isLoggable(3)) {
            Log.d(this.tag, str, th);
        }
    }

    public void error(String str) {
        error(str, null);
    }

    public void error(String str, Throwable th) {
        if (isLoggable(6)) {
            Log.e(this.tag, str, th);
        }
    }

    public void info(String str) {
        info(str, null);
    }

    public void info(String str, Throwable th) {
        if (isLoggable(4)) {
            Log.i(this.tag, str, th);
        }
    }

    public void warn(String str) {
        warn(str, null);
    }

    public void warn(String str, Throwable th) {
        if (isLoggable(5)) {
            Log.w(this.tag, str, th);
        }
    }
}
