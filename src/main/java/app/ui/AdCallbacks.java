package app.ui;

import android.view.View;
import android.widget.TextView;

import app.consent.TextSizeOnPreDraw;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** Makes the view partly transparent: alpha 1 is opaque, 0 invisible. */
    public static void applyAlpha(float alpha, View view) {
        view.setAlpha(alpha);
    }

    /** Sizes the view's text to the given fraction of its height once it is laid out. */
    public static void adjustView(float fraction, TextView view) {
        view.getViewTreeObserver().addOnPreDrawListener(new TextSizeOnPreDraw(view, fraction, 0f, Float.MAX_VALUE));
    }
}
