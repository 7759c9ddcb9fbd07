package startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Makes the code and resources of split apks available to the context, as Play's split install
 * compat does at start. An app installed as one apk has nothing to add.
 */
public final class ContextInstaller {
    private ContextInstaller() {
    }

    /**
     * @param emulated whether splits are emulated (installed later at run time)
     * @return whether the context can use all its splits
     */
    public static boolean install(Context context, boolean emulated) {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splits = info != null ? info.splitSourceDirs : null;
        if (splits == null || splits.length == 0) {
            return true;
        }
        // Installed splits are loaded by the platform itself; emulated ones cannot be loaded here.
        if (emulated) {
            Log.w("ContextInstaller", "Emulated split install is not supported");
            return false;
        }
        return true;
    }
}
