package utils;

import android.app.PendingIntent;
import android.os.Build;
import android.widget.TextView;

import app.consent.TextSizeOnPreDraw;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** Sizes the view's text to the given fraction of its height once it is laid out. */
    public static void setTextScale(float fraction, TextView view) {
        view.getViewTreeObserver().addOnPreDrawListener(new TextSizeOnPreDraw(view, fraction, 0f, Float.MAX_VALUE));
    }

    /** @return FLAG_MUTABLE or FLAG_IMMUTABLE as asked, on systems that know these flags; else 0. */
    public static int getMutableFlag(boolean mutable) {
        if (Build.VERSION.SDK_INT >= 31) {
            return mutable ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE;
        }
        return Build.VERSION.SDK_INT >= 23 && !mutable ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
