package app.support;

import android.util.Log;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private Logger2() {
    }

    /** Logs an info message. */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
