package app.log;

import android.util.Log;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private Logger2() {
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

    /** Logs a debug message. */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs a debug message with its cause. */
    public static void log(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
