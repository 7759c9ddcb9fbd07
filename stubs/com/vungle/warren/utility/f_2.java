// Stand-in for a Vungle SDK view helper (obfuscated name com.vungle.warren.utility.f_2): d(asset,
// context) gives the bitmap of one of the ad player's built-in icons. The stand-in draws a plain
// 24 dp placeholder: a filled circle for the mute icon, a ring for the unmute icon.
package com.vungle.warren.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class f_2 {
    private f_2() {
    }

    public static Bitmap d(ViewUtility$Asset asset, Context context) {
        int size = Math.max(1, Math.round(24 * context.getResources().getDisplayMetrics().density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        float stroke = size / 8f;
        if (asset == ViewUtility$Asset.mute) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - stroke, paint);
        return bitmap;
    }
}
