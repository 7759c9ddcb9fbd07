/*
 * Show listener with two modes, set by the constructor used. Mode 0 reports onAdShown for an
 * AdsWindowActivity ad. Mode 1 adjusts an AlertDialog: it makes links in the message clickable
 * and, in portrait, caps the dialog's height at 75% of the screen.
 */
package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import ads.AdCallbacks;

public final class ShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final Object target;

    public final Activity activity;

    public ShowListener(AdsWindowActivity owner, AdCallbacks listener) {
        super();
        this.mode = 0;
        this.activity = owner;
        this.target = listener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (mode) {
        case 0:
            ((AdCallbacks) target).onAdShown((AdsWindowActivity) activity);
            break;
        default:
            AlertDialog alertDialog = (AlertDialog) target;
            // Make links in the message clickable
            ((TextView) alertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

            Context context = activity;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                final int maxSizePercent = 75;
                // For example, on a 1920-pixel-tall screen the cap is 1440, so a 1600-pixel dialog
                // is shrunk to 1440 while a 1200-pixel one is left alone.
                final int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * (maxSizePercent / 100.f));
                final int alertHeight = alertDialog.getWindow().getDecorView().getHeight();

                if (alertHeight > maxHeight) {
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // The width is copied from the current window attributes, so only the height
                    // changes.
                    lp.copyFrom(alertDialog.getWindow().getAttributes());

                    lp.height = maxHeight;
                    alertDialog.getWindow().setLayout(lp.width, lp.height);
                }
            }

            break;
        }
    }

    public ShowListener(AlertDialog dialog, Activity owner) {
        super();
        this.mode = 1;
        this.target = dialog;
        this.activity = owner;
    }
}
