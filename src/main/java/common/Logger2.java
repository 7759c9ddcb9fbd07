package common;

import android.util.Log;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private Logger2() {
    }

    /** Logs an error with its cause. */
    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
