package app.consent;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Sizes the view's compound drawables (an option button's icon) to a fraction of the view's height
 * on the first pre-draw that has a height, keeping each drawable's aspect ratio. The options dialog
 * uses 0.65 for the subtitle button and 0.9 for the timer check box.
 */
public final class PreDrawScaler implements ViewTreeObserver.OnPreDrawListener {
    public final float fraction;
    public final TextView view;

    public PreDrawScaler(float fraction, TextView view) {
        this.fraction = fraction;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        int height = view.getHeight();
        // Before layout the height is 0: the listener stays registered until a real height comes.
        if (height <= 0) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        int size = (int) (height * fraction);
        Drawable[] drawables = view.getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null) {
                int w = d.getIntrinsicWidth();
                int h = d.getIntrinsicHeight();
                int width = (w > 0 && h > 0) ? size * w / h : size;
                d.setBounds(0, 0, width, size);
            }
        }
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        return true;
    }
}
