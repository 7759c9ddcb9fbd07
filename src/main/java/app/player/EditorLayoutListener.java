/*
 * Sizes a label to line up with an arrow once layout has run: the mode picks the promo pair or the
 * ad pair, the label width comes from their margins and the arrow's measured width, and the
 * listener then removes itself so it runs once.
 */
package app.player;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.mobile.bizo.videolibrary.VideoEditor;

public final class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final VideoEditor editor;

    public EditorLayoutListener(VideoEditor videoEditor, int i) {
        this.mode = i;
        this.editor = videoEditor;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.mode;
        VideoEditor videoEditor = this.editor;
        switch (i) {
            case 0:
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoEditor.promoArrowView.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) videoEditor.promoLabelView.getLayoutParams();
                // The width is the arrow width plus twice the gap between the left margins. For
                // example, margins of 40 and 10 with a 20px arrow give 80, which centres the label
                // under the arrow.
                layoutParams2.width = ((layoutParams.leftMargin - layoutParams2.leftMargin) * 2) + videoEditor.promoArrowView.getWidth();
                videoEditor.promoLabelView.setLayoutParams(layoutParams2);
                // getWidth only has a value after layout; removing the listener keeps later layout
                // passes from resizing again.
                videoEditor.promoArrowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            default:
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) videoEditor.adArrowView.getLayoutParams();
                LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) videoEditor.adLabelView.getLayoutParams();
                // Mirror of the promo case, measured from the right margins.
                layoutParams4.width = ((layoutParams3.rightMargin - layoutParams4.rightMargin) * 2) + videoEditor.adArrowView.getWidth();
                videoEditor.adLabelView.setLayoutParams(layoutParams4);
                videoEditor.adArrowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
        }
    }
}
