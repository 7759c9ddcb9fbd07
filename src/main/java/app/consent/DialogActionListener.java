/*
 * Routes AgeGateDialog button clicks by mode. Mode 0 shows the close-info message as a long toast
 * and adds the age-required note when no age is chosen. Mode 1 reports true and any other mode
 * reports false to the dialog's callback, but only once an age has been picked.
 */
package app.consent;

import android.view.View;
import android.widget.Toast;

import com.mobile.bizo.videolibrary.R;

public final class DialogActionListener implements View.OnClickListener
{

    public final AgeGateDialog dialog;
    public final int mode;

    public DialogActionListener(AgeGateDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch(mode) {
        case 0:
            String message = dialog.getContext().getString(R.string.consent_dialog_age_close_info);
            if (dialog.selectedAge == null) {
                message += " " + dialog.getContext().getString(R.string.consent_dialog_age_required);
            }
            // Cancelling the previous toast first keeps repeated taps from queueing messages; the
            // same toast field is shared with showAgeRequiredToastIfNeeded.
            if (dialog.toast != null) {
                dialog.toast.cancel();
            }
            dialog.toast = Toast.makeText(dialog.getContext(), message, Toast.LENGTH_LONG);
            dialog.toast.show();
            break;
        case 1:
            if (!dialog.showAgeRequiredToastIfNeeded()) {
                if (dialog.callback != null) {
                    dialog.callback.onResult(dialog, true);
                }
            }
            break;
        default:
            if (!dialog.showAgeRequiredToastIfNeeded()) {
                if (dialog.callback != null) {
                    dialog.callback.onResult(dialog, false);
                }
            }
            break;
        }
    }

}
