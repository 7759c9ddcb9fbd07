// Stand-in for WorkManager's Logger under an obfuscated name that no release holds: d gives the
// logger, a logs at debug and b at error level through androidx.work.Logger; field a is the lowest
// level logged (Log.INFO, WorkManager's default).
package androidx.work;

import android.util.Log;

public class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public final int a = Log.INFO;

    public static o_2 d() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Logger.get().debug(tag, message);
    }

    public void b(String tag, String message) {
        Logger.get().error(tag, message);
    }
}
