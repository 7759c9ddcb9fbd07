package logging;

import android.text.TextUtils;
import android.util.Log;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private static final String TAG = "Logger2";

    private Logger2() {
    }

    /** Logs an info message. */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs an info message. */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs an info message. */
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Logs a debug message. */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs a warning. */
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs an error. */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs an error with its cause. */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** Logs an error with its cause. */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** Logs a debug message. */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs a debug message with its cause. */
    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    /** @return whether messages of this level (android.util.Log priority) are logged. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    /** Throws NullPointerException with the message when the reference is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws IllegalArgumentException with the message when the string is null or empty. */
    public static String checkNotEmpty(String str, Object message) {
        checkNotNull(str, message);
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return str;
    }

    /** Throws IllegalArgumentException with the message when the string is empty but not null. */
    public static String checkNullOrNotEmpty(String str, Object message) {
        if (str != null && TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return str;
    }

    /** Throws IllegalArgumentException with the message when the expression is false. */
    public static void checkArgument(Object message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
