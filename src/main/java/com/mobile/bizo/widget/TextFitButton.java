/*
 * A Button that refits its text size through AppUtils.autoSizeText whenever its size or text
 * changes, bounded by maxTextSize and maxLines, and applies padding from layout attributes on each
 * size change. It can also draw a bitmap over its content, scaled into a rectangle inset by
 * fractional padding, but only once bitmap, padding and scaleType are all set. The matrix,
 * rectangles and paint are reused across draws.
 */
package com.mobile.bizo.widget;

import app.tasks.PaddingScale;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import app.util.AppUtils;

import com.mobile.bizo.videolibrary.R;

import state.AppState;

import widgets.AutoFitView;

public class TextFitButton extends Button implements AutoFitView {
  public float maxTextSize = 50;
  public AppState fitListener;
  public int maxLines = 1;

  /**
   * Built once in the constructor from five optional float attributes; attributes the layout
   * leaves out are passed as null.
   */
  public final PaddingScale insets;

  public Bitmap bitmap;
  public RectF padding;
  public Matrix.ScaleToFit scaleType;

  /**
   * Drawing objects are allocated once and reset on every onDraw instead of being created per
   * frame.
   */
  public final Matrix matrix = new Matrix();
  public final RectF srcRect = new RectF();
  public final RectF dstRect = new RectF();
  public final Paint paint = new Paint();

  public TextFitButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextFitButton);
    // Attribute indexes are passed in the order 0, 2, 4, 3, 1; keep this order matching the
    // PaddingScale constructor.
    PaddingScale readInsets = new PaddingScale(readScale(arr, 0), readScale(arr, 2), readScale(arr, 4), readScale(arr, 3), readScale(arr, 1));
    // The TypedArray is released after all five reads and must not be touched afterwards.
    arr.recycle();
    insets = readInsets;
  }

  /**
   * The float attribute at index, or null when the layout does not set it.
   */
  public static Float readScale(TypedArray arr, int index) {
    // hasValue separates an attribute set to 0 from one not set at all, which getFloat alone
    // cannot do.
    return arr.hasValue(index) ? Float.valueOf(arr.getFloat(index, 0f)) : null;
  }

  @Override
  public final void setMaxTextSize(float maxTextSize) {
    this.maxTextSize = maxTextSize;
  }

  @Override
  public final void setFitListener(AppState fitListener) {
    this.fitListener = fitListener;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Bitmap bitmap = this.bitmap;
    RectF padding = this.padding;
    Matrix.ScaleToFit scaleType = this.scaleType;
    if (bitmap != null && padding != null && scaleType != null) {
      RectF srcRect = this.srcRect;
      // Example: a 200x100 view with padding left 0.1, top 0.2, right 0.1, bottom 0.2 gives a
      // target of (20, 20, 180, 80), each edge truncated to an int.
      srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF dstRect = this.dstRect;
      // Padding values are fractions of the view size
      dstRect.set(
          (int) (padding.left * getWidth()),
          (int) (padding.top * getHeight()),
          (int) ((1 - padding.right) * getWidth()),
          (int) ((1 - padding.bottom) * getHeight()));
      Matrix matrix = this.matrix;
      matrix.setRectToRect(srcRect, dstRect, scaleType);
      Paint paint = this.paint;
      paint.setAntiAlias(true);
      canvas.drawBitmap(bitmap, matrix, paint);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Padding is applied first and the text is fitted afterwards, both before the superclass is
    // told of the new size.
    AppUtils.applyPadding(this, w, h, insets);
    AppUtils.autoSizeText(this, maxTextSize, maxLines, false, fitListener);
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    AppUtils.autoSizeText(this, maxTextSize, maxLines, false, fitListener);
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }

  @Override
  public final void setMaxLines(int lines) {
    // Only the stored limit changes; TextView's own line limit is left as is, and the new value is
    // used at the next size or text change.
    maxLines = lines;
  }
}
