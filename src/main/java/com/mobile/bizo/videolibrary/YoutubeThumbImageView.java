/*
 * Draws its bitmap scaled to fill the whole view, cropping the excess evenly from both sides of
 * the longer dimension instead of letterboxing. A bitmap set as the view's drawable takes
 * precedence over thumbBitmap.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class YoutubeThumbImageView extends ImageView {
    public Bitmap thumbBitmap;
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();

    public YoutubeThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect srcRect = this.srcRect;
        Bitmap thumb = this.thumbBitmap;
        Drawable drawable  = this.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap drawnBitmap =  ((BitmapDrawable) drawable).getBitmap();
            if (drawnBitmap != null) {
                thumb = drawnBitmap;
            }
        }
        // super.onDraw is never called, so nothing else is drawn. A zero-sized view or a missing
        // bitmap draws nothing, and drawing errors are only logged.
        try {
            float fWidth = (float) this.getWidth();
            float fHeight = (float) this.getHeight();
            if (thumb != null && fWidth > 0.0F && fHeight > 0.0F) {
                int width = thumb.getWidth();
                int height = thumb.getHeight();
                // scale is source pixels per view pixel, and the smaller ratio is taken so the
                // cropped region fits inside the bitmap. Example: a 480x360 bitmap in a 200x100
                // view gives scale min(2.4, 3.6) = 2.4 and a 480x240 region with top 60, so src is
                // (0, 60, 480, 300).
                float scale = Math.min((float) width / fWidth, (float) height / fHeight);
                int newWidth = (int) (scale * fWidth);
                int newHeight = (int) (scale * fHeight);
                int left = (width - newWidth) / 2;
                int top = (height - newHeight) / 2;
                srcRect.set(left, top, left + newWidth, top + newHeight);
                RectF dst = this.dstRect;
                dst.set(0.0F, 0.0F, fWidth, fHeight);

                canvas.drawBitmap(thumb, srcRect, dst, null);
            }
        } catch (Exception e) {
            Log.e("YoutubeThumbImageView", "Exception while drawing view: " + e.getMessage());
        }
    }
}
