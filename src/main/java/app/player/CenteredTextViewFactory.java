/*
 * Builds the child views for a ViewSwitcher: each call creates a new TextView in the FrameChooser
 * context that fills its parent and shows centred white 16sp text.
 */
package app.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mobile.bizo.videolibrary.FrameChooser;

public final class CenteredTextViewFactory implements ViewSwitcher.ViewFactory {
    public final FrameChooser chooser;

    public CenteredTextViewFactory(FrameChooser frameChooser) {
        this.chooser = frameChooser;
    }

    @Override // android.widget.ViewSwitcher.ViewFactory
    public final View makeView() {
        FrameChooser frameChooser = this.chooser;
        TextView textView = new TextView(frameChooser);
        // -1 is MATCH_PARENT for both sizes; gravity 17 is Gravity.CENTER, and color -1 is opaque
        // white.
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setGravity(17);
        textView.setTextColor(-1);
        textView.setTextSize(16.0f);
        return textView;
    }
}
