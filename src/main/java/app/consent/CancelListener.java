/*
 * Handles a dialog cancel in one of four ways chosen by mode: 0 finishes the activity, 1 finishes
 * a CloseableActivity only when its finishOnCancel flag is set, 2 runs a Runnable target if there
 * is one, and any other value clears VideoEditor.canShowAd.
 */
package app.consent;

import app.screen.CloseableActivity;

import android.app.Activity;
import android.content.DialogInterface;

import com.mobile.bizo.videolibrary.VideoEditor;

public final class CancelListener implements DialogInterface.OnCancelListener
{

    public final int mode;
    public final Object target;

    /**
     * Uses mode 2 with no target, so a cancel does nothing.
     */
    public CancelListener() {
        this.mode = 2;
        this.target = null;
    }

    public CancelListener(Activity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch(mode) {
        case 0:
            ((Activity) target).finish();
            break;
        case 1:
            CloseableActivity tablayout = (CloseableActivity) target;
            if (tablayout.finishOnCancel) {
                tablayout.finish();
            }
            break;
        case 2:
            Runnable action = (Runnable) target;
            if (action != null) {
                action.run();
            }
            break;
        default:
            VideoEditor.canShowAd = false;
            break;
        }
    }

}
