package dialogs;

import android.content.DialogInterface;

import ads.AdsWindowActivity;

/**
 * Default dismiss listener of the ad window dialog: when the dialog goes, any listener still
 * waiting for the next showing is dropped, so that it never hears about a later ad.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AdsWindowActivity activity;
    public final int mode;

    public DialogDismissListener(AdsWindowActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.listener = null;
    }
}
