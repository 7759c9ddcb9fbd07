/*
 * Dismiss wrapper that AdsWindowActivity installs for one showing. It reports onAdDismissed to the
 * caller's listener, restores the dialog's original dismiss listener so later showings skip this
 * wrapper, and then forwards the event to that original listener.
 */
package ads;

import android.app.Dialog;
import android.content.DialogInterface;

import dialogs.DialogDismissListener;
import ads.AdCallbacks;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final AdsWindowActivity activity;
    public final AdCallbacks listener;
    public final Dialog dialog;
    public final DialogInterface.OnDismissListener originalDismissListener;

    public DismissListener(AdsWindowActivity activity, AdCallbacks listener, Dialog dialog,
            DialogDismissListener originalDismissListener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
        this.originalDismissListener = originalDismissListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // listener must not be null; AdsWindowActivity creates this wrapper only with a non-null
        // listener.
        listener.onAdDismissed(activity);
        this.dialog.setOnDismissListener(originalDismissListener);
        if (originalDismissListener != null) {
            originalDismissListener.onDismiss(dialog);
        }
    }
}
