package app.consent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Makes the links in the dialog message clickable once the dialog is shown.
 */
public final class LinkifyOnShowListener implements DialogInterface.OnShowListener
{

    public final AlertDialog dialog;

    public LinkifyOnShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The message view exists only once the dialog is shown, so links are made clickable here
     * rather than when the dialog is built.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        ((TextView) this.dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

}
