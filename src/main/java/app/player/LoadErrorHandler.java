/*
 * Handles the track picker's search box and the errors from its track loads. onError reports
 * failures unless the dialog is collapsed or a back action is pending. Not-found or forbidden
 * errors show a cached authorization dialog, and other errors show a toast. Submitting a query
 * starts a catalogue lookup through the dialog's WorkStore.
 */
package app.player;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import app.callbacks.ConsentCallback;
import app.epidemic.UserIdCallback;
import app.epidemic.work.WorkStore;
import app.epidemic.ForbiddenFactory;
import app.epidemic.NotFoundFactory;
import com.mobile.bizo.videolibrary.R;

public final class LoadErrorHandler implements SearchView.OnQueryTextListener {
    public final TrackPickerDialog owner;

    public LoadErrorHandler(TrackPickerDialog owner) {
        this.owner = owner;
    }

    public void onError(Exception error) {
        TrackPickerDialog dialog = this.owner;
        // Returning here also skips clearPendingTrack, so a collapsed dialog keeps its pending
        // track.
        if (dialog.collapsed) return;
        if (!dialog.backPending) {
            boolean authRequired = error instanceof NotFoundFactory || error instanceof ForbiddenFactory;
            if (authRequired) {
                // The prompt is built once and reused, and its second message line is chosen by
                // hasAuthState only when it is built. A later change to auth state does not change
                // the cached text.
                if (dialog.downloadPromptDialog == null) {
                    Context context = dialog.getContext();

                    String message = context.getString(R.string.epidemic_dialog_authorization_needed_message1) + "\n\n" + context.getString(dialog.trackRepository.hasAuthState() ? R.string.epidemic_dialog_authorization_needed_message2_retreat : R.string.epidemic_dialog_authorization_needed_message2_login);
                    Context contextWrapped = new ContextThemeWrapper(context, R.style.AlertDialogTheme);
                    dialog.downloadPromptDialog = new AlertDialog.Builder(contextWrapped)
                            .setTitle(R.string.epidemic_dialog_options_authorization_needed_text)
                            .setMessage(message)
                            .setPositiveButton(R.string.epidemic_dialog_authorization_needed_button_ok, new ChooserCallback(dialog, 1))
                            .setNegativeButton(android.R.string.cancel, null).create();
                }

                dialog.downloadPromptDialog.show();
            } else {
                TrackPickerDialog.showToast(dialog.getContext(), R.string.epidemic_dialog_options_music_not_found_text, true);
            }
        }
        // Reached for every error while not collapsed, including when backPending suppressed the
        // message.
        dialog.clearPendingTrack();
    }

    /**
     * Runs a catalogue search for the submitted text, as the saved-search restore in
     * TrackPickerDialog.onCreate does.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        TrackPickerDialog dialog = this.owner;
        // TextUtils.isEmpty is true for null and "", and returning false leaves the submit to
        // SearchView's default handling.
        if (TextUtils.isEmpty(query)) return false;
        dialog.setLoading(true);
        dialog.searchTerm = query;
        WorkStore store = dialog.trackRepository;
        store.fetchTokenForId(query, new UserIdCallback(1, store, new ConsentCallback(dialog, null, false)), true);
        // Dropping focus from the field after a submit; returning true marks the query as handled
        // here.
        dialog.searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing starts no search; only a submit does.
        return false;
    }
}
