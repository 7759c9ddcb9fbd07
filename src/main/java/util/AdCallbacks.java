package util;

import android.content.Context;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** Converts pixels to density-independent pixels for this context's screen. */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
