/*
 * As a pre-draw listener, it resizes the text on every pre-draw pass until the view reports a
 * non-zero height, then removes itself.
 */
package app.consent;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Sets the text size to a fraction of the view's height, clamped between a minimum and a maximum.
 */
public final class TextSizeOnPreDraw implements ViewTreeObserver.OnPreDrawListener
{

    public final float minSize;
    public final float maxSize;
    public final float scale;
    public final TextView textView;

    public TextSizeOnPreDraw(TextView textView, float scale, float minSize, float maxSize) {
        this.scale = scale;
        this.textView = textView;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public boolean onPreDraw() {
        int height = textView.getHeight();
        float size = height * scale;
        if (size < minSize) {
            size = minSize;
        } else if (size > maxSize) {
            size = maxSize;
        }
        // Sizes are in pixels; for example, height 100 with scale 0.5 and bounds 12 to 40 gives
        // 40, while height 0 gives minSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        if (height > 0) {
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the current frame go ahead and draw.
        return true;
    }

}
