package logging;

import android.util.Log;

/** Short logging calls for the app's classes; messages go to android.util.Log. */
public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
