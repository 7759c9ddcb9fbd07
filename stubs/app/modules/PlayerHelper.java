// Stand-in for Play Core's split-install manager factory (named app.modules.PlayerHelper by app
// code): the one ModuleClient of the process, and the error log its callers write to.
package app.modules;

import android.util.Log;

public final class PlayerHelper {
    public static ModuleClient instance;

    private PlayerHelper() {
    }

    public static void log(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
