/*
 * Searches the clicked dialog's views depth-first for the first EditText, trims its text and saves
 * it together with the hide flag in one preferences edit.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * "Subscribe" on the newsletter dialog: stores the e-mail address typed into the dialog
 * ("mail_preferences"/"mail") and stops the dialog from being offered again.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Dialog dialog = (Dialog) dialogInterface;
        EditText input = findEditText(dialog.getWindow().getDecorView());
        // With no EditText in the dialog, an empty address is stored, and the hide flag is still
        // set.
        String mail = input != null ? input.getText().toString().trim() : "";
        // apply() writes to memory at once and to disk in the background, so a read right after
        // the click already sees the values.
        dialog.getContext().getSharedPreferences("mail_preferences", Context.MODE_PRIVATE).edit()
                .putString("mail", mail)
                .putBoolean("mail_dialog_hide", true)
                .apply();
    }

    /**
     * Checks the view itself first, then each child in order, so the topmost, earliest field in
     * the layout wins.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
