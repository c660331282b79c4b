/*
 * Wraps android.util.Log so each message is prefixed with the calling class, method and line,
 * found by reading fixed frames of the current thread's stack. Every method first shortens
 * over-long tags and checks Log.isLoggable; verbose and verboseDebug also need debugEnabled, which
 * is fixed at class load by whether a marker file exists in the public Downloads folder, while
 * verboseAlways skips that check.
 */
package com.simple.mpsdk.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.renvatec.simple.StringDecoder;

import java.io.File;
import java.util.Locale;

public class Logger {

    public static final String DEFAULT_TAG = StringDecoder.decode("");
    /**
     * Set once in the static block; a missing file or any exception while checking leaves it
     * false.
     */
    private static final boolean debugEnabled;
    private static final String debugFolderName = StringDecoder.decode("");
    private static final String debugFileName = StringDecoder.decode("");


    static {
        boolean enabled = false;
        try {
            // Only the file's existence matters; its contents are not read.
            File dlFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dlFolder, debugFileName);
            enabled = file.exists();
        } catch (Exception e) {
        }

        debugEnabled = enabled;
    }

    /**
     * Tags longer than 23 characters become DEFAULT_TAG, since Log.isLoggable throws for such tags
     * on older Android versions; null passes through unchanged.
     */
    private static String safeTag(String tag) {
        if (null != tag && tag.length() > 23) return DEFAULT_TAG;
        return tag;
    }

    public static void debug(String tag, String message) {
        tag = safeTag(tag);

        if (isLoggable(tag, Log.DEBUG)) {
            // Each public method calls getCallerLocation directly, which the fixed stack indexes
            // depend on; calling it through another helper would shift them by one frame.
            String prefix = Logger.getCallerLocation();
            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }
            Log.d(tag, prefix + message);
        }
    }

    public static void error(String tag, String message) {
        tag = safeTag(tag);

        if (isLoggable(tag, Log.ERROR)) {
            String prefix = Logger.getCallerLocation();

            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }
            Log.e(tag, prefix + message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable tr) {
        tag = safeTag(tag);

        if (isLoggable(tag, Log.ERROR)) {
            String prefix = Logger.getCallerLocation();

            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }

            Log.e(tag, prefix + message, tr);
        }
    }

    private static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static void verbose(String tag, String message) {
        tag = safeTag(tag);
        // Needs both the platform level and the marker file; without the file verbose output is
        // dropped even when the tag allows VERBOSE.
        if (isLoggable(tag, Log.VERBOSE) && debugEnabled) {
            String prefix = Logger.getCallerLocation();
            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }
            Log.v(tag, prefix + message);
        }
    }

    public static void verboseDebug(String tag, String message) {
        tag = safeTag(tag);
        if (isLoggable(tag, Log.VERBOSE) && debugEnabled) {
            String prefix = Logger.getCallerLocation();
            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }
            Log.v(tag, prefix + message);
        }
    }

    /**
     * Ignores debugEnabled, so it logs whenever Log.isLoggable allows VERBOSE for the tag.
     */
    public static void verboseAlways(String tag, String message) {
        tag = safeTag(tag);
        if (isLoggable(tag, Log.VERBOSE)) {
            String prefix = Logger.getCallerLocation();
            if (!isCallerTagEnabled()) {
                tag = Logger.getCallerClassName();
            }
            Log.v(tag, prefix + message);
        }
    }

    // Simple class name (without any '$' suffix) of the code that called the logging method
    private static String getCallerClassName() {
        // Index 4 counts the frames for getStackTrace, this method and the public logging method
        // above the caller, so it must be called directly from one of those.
        int index = 4;
        StackTraceElement[] stackTraceList = Thread.currentThread().getStackTrace();
        if ((stackTraceList != null) && (stackTraceList.length >= 4)) {
            String callerClass = stackTraceList[index].getClassName();

            if (callerClass == null) {
                return null;
            }

            // Drops everything up to and including the last occurrence of the decoded separator,
            // then cuts at '$' so "Outer$1" becomes "Outer".
            int start = callerClass.lastIndexOf(StringDecoder.decode(""));
            if (start != -1) {
                callerClass = callerClass.substring(start + 1);
            }

            int anonymous = callerClass.indexOf('$');
            if (anonymous != -1) {
                callerClass = callerClass.substring(0, anonymous);
            }

            return callerClass;
        }
        return null;
    }

    /**
     * Fixed at true, so the logging methods keep the tag they were given instead of the caller
     * class name.
     */
    private static boolean isCallerTagEnabled() {
        return true;
    }

    // Formats the caller's class name, method name and line number
    // If the stack isn't deep enough, returns null
    @SuppressLint("DefaultLocale")
    private static String getCallerLocation() {

        // Same caller frame as in getCallerClassName, since this method is also called directly by
        // a public logging method.
        int index = 4;
        StackTraceElement[] stackTraceList = Thread.currentThread().getStackTrace();

        if ((stackTraceList != null) && (stackTraceList.length >= 4)) {
            String caller = stackTraceList[index].getMethodName();
            // getOuterCallerClass adds one more frame, which is why it reads index 5 to reach the
            // same caller.
            String outerClass = getOuterCallerClass();
            int lineNumber = stackTraceList[index].getLineNumber();
            // Locale.ENGLISH makes the numeric formatting independent of the device locale.
            return String.format(Locale.ENGLISH, StringDecoder.decode(""), outerClass, caller, lineNumber);
        }
        return null;
    }

    /**
     * Gives the same trimmed class name as getCallerClassName but reads one frame deeper, matching
     * its extra call level under getCallerLocation.
     */
    private static String getOuterCallerClass() {
        StackTraceElement[] stackTraceList = Thread.currentThread().getStackTrace();
        if ((stackTraceList != null) && (stackTraceList.length >= 4)) {
            String callerClass = stackTraceList[5].getClassName();

            if (callerClass == null) {
                return null;
            }

            int start = callerClass.lastIndexOf(StringDecoder.decode(""));
            if (start != -1) {
                callerClass = callerClass.substring(start + 1);
            }

            int anonymous = callerClass.indexOf('$');
            if (anonymous != -1) {
                callerClass = callerClass.substring(0, anonymous);
            }

            return callerClass;
        }
        return null;
    }

}
