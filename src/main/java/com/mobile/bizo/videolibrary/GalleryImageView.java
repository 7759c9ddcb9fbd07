/*
 * ImageView that draws its bitmap field center-cropped to fill the whole view and then lets
 * ImageView draw its own content on top. Any exception during drawing is logged instead of thrown.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class GalleryImageView extends ImageView {
    public Bitmap bitmap;

    public final Rect fitRect = new Rect();
    public final RectF viewRect = new RectF();

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            int vw = getWidth();
            int vh = getHeight();

            if (bitmap != null && vw > 0 && vh > 0) {
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();

                // The smaller of the two ratios picks the largest region with the view's aspect
                // ratio that fits inside the bitmap. For example, a 1920×1080 bitmap in a 400×300
                // view gives ratios 4.8 and 3.6, so 3.6 is used, giving a 1440×1080 crop that
                // starts at x 240.
                float scale = Math.min(bw / (float) vw, bh / (float) vh);

                int rw = (int) (vw * scale);
                int rh = (int) (vh * scale);

                // Top left corner of center crop rectangle
                int left = (bw - rw) / 2;
                int top = (bh - rh) / 2;

                fitRect.set(left, top, left + rw, top + rh);
                viewRect.set(0, 0, vw, vh);

                canvas.drawBitmap(bitmap, fitRect, viewRect, null);
            }
            super.draw(canvas);
        } catch (Exception e) {
            Log.e("GalleryImageView", "Exception while drawing view: " + e.getMessage());
        }
    }
}
