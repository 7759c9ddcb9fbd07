// Stand-in for Play Core's split install (the on-demand module installer) as CopyVideoTask names
// it: the holder of the process-wide installer client, and its log helper.
package app.modules;

import android.util.Log;

public final class PlayerHelper {
    /** The installer client, made once per process. */
    public static ModuleClient instance;

    private PlayerHelper() {
    }

    public static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
