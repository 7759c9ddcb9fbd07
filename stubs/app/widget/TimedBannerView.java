// Stand-in for the timing part of the nispok Snackbar (its private countdown fields, named
// app.widget.TimedBannerView by app code): a bar that hides itself through hideRunnable after its
// duration, a fixed one in milliseconds or else that of durationSource (-1 = stays shown).
package app.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.nispok.snackbar.Snackbar;

public class TimedBannerView extends LinearLayout {
    public long fixedDuration = -1L;
    public Snackbar.SnackbarDuration durationSource = Snackbar.SnackbarDuration.LENGTH_LONG;
    public Runnable hideRunnable;
    public long startedAt;
    public long pausedAt;
    public long remaining;

    public TimedBannerView(Context context) {
        super(context);
    }
}
