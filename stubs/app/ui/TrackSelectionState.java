// Stand-in for the private state of ExoPlayer's TrackSelectionView, which app code reads by its
// obfuscated field names: a, the "disabled" row; b, the "default" row; c, the track overrides;
// d, whether the renderer is disabled.
package app.ui;

import android.widget.CheckedTextView;

import java.util.HashMap;

public final class TrackSelectionState {
    public CheckedTextView a;
    public CheckedTextView b;
    public final HashMap c = new HashMap();
    public boolean d;
}
