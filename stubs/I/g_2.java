// Stand-in for androidx's RoundedBitmapDrawable under the obfuscated name I.g_2 that
// ProDialogInitializer calls: a bitmap drawn with rounded corners. Only the members it uses:
// the constructor, the corner radius g, the paint d and the bitmap shader e.
package I;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class g_2 extends Drawable {
    public final Bitmap a;
    public final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader e;
    /** Corner radius in pixels. */
    public float g;
    private final Resources resources;

    public g_2(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.a = bitmap;
        this.e = bitmap != null ? new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) : null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (a == null) {
            return;
        }
        RectF bounds = new RectF(getBounds());
        if (d.getShader() != null) {
            // The shader maps the bitmap onto the bounds.
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRectToRect(new RectF(0, 0, a.getWidth(), a.getHeight()), bounds, android.graphics.Matrix.ScaleToFit.FILL);
            e.setLocalMatrix(matrix);
            canvas.drawRoundRect(bounds, g, g, d);
        } else {
            canvas.drawBitmap(a, null, bounds, d);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return a != null ? a.getScaledWidth(resources.getDisplayMetrics()) : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return a != null ? a.getScaledHeight(resources.getDisplayMetrics()) : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
