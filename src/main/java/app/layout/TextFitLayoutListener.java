package app.layout;

import android.view.ViewTreeObserver;

import com.mobile.bizo.widget.TextFitTextView;

import app.util.AppUtils;

/**
 * Refits a TextFitTextView's text to its size after each layout pass (kind 5: the picker's tabs).
 */
public final class TextFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextFitTextView view;
    public final int kind;

    public TextFitLayoutListener(TextFitTextView textFitTextView, int i) {
        this.view = textFitTextView;
        this.kind = i;
    }

    @Override
    public final void onGlobalLayout() {
        TextFitTextView textFitTextView = this.view;
        AppUtils.autoSizeText(textFitTextView, textFitTextView.maxTextSize, textFitTextView.maxLines, textFitTextView.wrapText, textFitTextView.fitListener);
    }
}
