package app.text;

import android.widget.TextView;

import app.consent.TextSizeOnPreDraw;

/** Sizes a view's text to the given fraction of its height once it is laid out. */
public final class TextScaler {
    private TextScaler() {
    }

    public static void scale(float fraction, TextView view) {
        view.getViewTreeObserver().addOnPreDrawListener(new TextSizeOnPreDraw(view, fraction, 0f, Float.MAX_VALUE));
    }
}
