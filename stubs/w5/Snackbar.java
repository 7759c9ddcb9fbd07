// Stand-in for nispok Snackbar's view (com.nispok.snackbar.Snackbar; its internals are private, and
// app code names the copy w5.Snackbar): the state its show and finish steps read and write.
// timeout and durationOverride are -1 until set; config is the duration enum that
// v4.StringUtils.resolveDuration turns into milliseconds; hideTask dismisses it.
package w5;

import android.content.Context;
import android.widget.FrameLayout;

import com.nispok.snackbar.Snackbar.SnackbarDuration;

public class Snackbar extends FrameLayout {
    public boolean visible;
    public boolean animating;
    public Object listener;
    public long shownAt;
    public long pausedAt;
    public long timeout = -1L;
    public long durationOverride = -1L;
    public SnackbarDuration config = SnackbarDuration.LENGTH_LONG;
    public final HideTask hideTask = new HideTask(this);

    public Snackbar(Context context) {
        super(context);
    }
}
