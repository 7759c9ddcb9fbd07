/*
 * Runnable that applies a pro unlock result to a ProBaseActivity. It records in preferences that
 * pro was used, refreshes the pro dialog if it is showing, updates ad visibility, subscription
 * tier and banner, and shows a confirmation dialog when unlocked is false.
 */
package app.player;

import android.app.Dialog;
import android.util.Log;

import util.ContextHolder;

public final class ProUnlockTask implements Runnable {
    public final ProBaseActivity activity;
    public final boolean animated;
    public final boolean unlocked;

    public ProUnlockTask(ProBaseActivity proBaseActivity, boolean unlocked, boolean animated) {
        this.activity = proBaseActivity;
        this.unlocked = unlocked;
        this.animated = animated;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProBaseActivity proBaseActivity = this.activity;
        ContextHolder preferences = ((VideoLibraryApp) proBaseActivity.getApplication()).getContextHolder();
        // Writes proUsed=true under the app's own package name, whatever the result.
        preferences.forPackage(preferences.context.getPackageName()).setBoolean("proUsed", true);
        Dialog dialog = proBaseActivity.proDialog;
        boolean unlocked = this.unlocked;
        if (dialog != null && dialog.isShowing()) {
            proBaseActivity.proDialog.refreshViews(unlocked, this.animated);
        }
        if (!unlocked) {
            ((VideoLibraryApp) proBaseActivity.getApplication()).getClass();
        }
        proBaseActivity.updateAdVisibility();
        if (!unlocked) {
            // A failure to show the dialog is logged and swallowed, so the remaining updates still
            // run.
            try {
                proBaseActivity.showDialog(781293);
            } catch (Throwable th) {
                Log.e("VideoEditor", "Showing unlock confirmation dialog has failed", th);
            }
        }
        proBaseActivity.updateSubscriptionTier();
        proBaseActivity.hideBannerView();
    }
}
