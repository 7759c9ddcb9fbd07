/*
 * A TextView that refits its text through AppUtils.autoSizeText whenever its size or text changes,
 * passing its maxTextSize, maxLines and wrapText settings.
 */
package com.mobile.bizo.widget;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import state.AppState;

import widgets.AutoFitView;

public class TextFitTextView extends TextView implements AutoFitView {
  public float maxTextSize = 50;
  public AppState fitListener;
  public int maxLines = 100;
  /**
   * Passed straight to autoSizeText; false unless a caller changes it.
   */
  public boolean wrapText = false;

  public TextFitTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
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
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    AppUtils.autoSizeText(this, maxTextSize, maxLines, wrapText, fitListener);
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    AppUtils.autoSizeText(this, maxTextSize, maxLines, wrapText, fitListener);
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
  }

  @Override
  public final void setMaxLines(int lines) {
    // Stores the limit for the next refit without calling the superclass, so TextView's own line
    // limit stays unchanged.
    maxLines = lines;
  }
}
