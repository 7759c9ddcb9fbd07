/*
 * ImageView whose draw catches any Exception thrown by ImageView's drawing and logs its message
 * instead of letting it propagate to the caller.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class SafeImageView extends ImageView {

    public SafeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            Log.e("SafeImageView", "Exception while drawing view: " + e.getMessage());
        }
    }
}
