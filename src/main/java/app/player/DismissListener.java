package app.player;

import android.content.DialogInterface;

import app.host.CallbackAdapter;

/**
 * Dialog dismissals, by mode: 1 the music list closes, so the music being tried out stops.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (mode == 1 && CallbackAdapter.lastResult != null) {
            CallbackAdapter.lastResult.stop();
        }
    }
}
