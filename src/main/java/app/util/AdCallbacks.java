package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import app.consent.TextSizeOnPreDraw;

/** Small helpers for views, dialogs, flags and the device that the app's screens share. */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /** Converts density-independent pixels to pixels for this context's screen. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Sizes the view's text to the given fraction of its height once it is laid out. */
    public static void fitTextToHeight(float fraction, TextView view) {
        view.getViewTreeObserver().addOnPreDrawListener(new TextSizeOnPreDraw(view, fraction, 0f, Float.MAX_VALUE));
    }

    /** Makes the links in a shown dialog's message clickable. */
    public static void applyDialogStyle(AlertDialog dialog) {
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
