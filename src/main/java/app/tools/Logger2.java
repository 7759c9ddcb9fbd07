package app.tools;

import android.util.Log;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private static final String TAG = "Logger2";

    private Logger2() {
    }

    /** Logs an error. */
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs an error with its cause. */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** @return whether messages of this level (android.util.Log priority) are logged. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
