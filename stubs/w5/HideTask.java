// Stand-in for nispok Snackbar's dismiss runnable (named w5.HideTask by app code): takes the
// snackbar off screen when its duration has passed.
package w5;

import android.view.ViewGroup;

public final class HideTask implements Runnable {
    private final Snackbar snackbar;

    public HideTask(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) snackbar.getParent();
        if (parent != null) {
            parent.removeView(snackbar);
        }
        snackbar.visible = false;
    }
}
