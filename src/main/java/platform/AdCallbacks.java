package platform;

import android.app.PendingIntent;
import android.os.Build;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** @return FLAG_MUTABLE or FLAG_IMMUTABLE as asked, on systems that know these flags; else 0. */
    public static int getFlags(boolean mutable) {
        if (Build.VERSION.SDK_INT >= 31) {
            return mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE;
        }
        return Build.VERSION.SDK_INT >= 23 && !mutable ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
