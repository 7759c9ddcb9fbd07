/*
 * Handles button presses in TrackPickerDialog's dialogs, with the branch chosen by an action code
 * fixed at construction. Code 0 logs out: it sends the old refresh token to the end-session
 * endpoint if there is one, stores an empty AuthState, and refreshes the toggle button. Every
 * other code starts authorization and clears the pending locked-track login flag.
 */
package app.player;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import net.openid.appauth.AuthState;
import app.common.ResultCallback;
import app.epidemic.AsyncRequestTask;
import app.epidemic.work.WorkStore;
import app.media.TaskHolder;
import java.util.concurrent.ExecutorService;

public final class ChooserCallback implements DialogInterface.OnClickListener {
    public final int action;
    public final TrackPickerDialog owner;

    public ChooserCallback(TrackPickerDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                WorkStore store = this.owner.trackRepository;
                String token = ((AuthState) store.exceptionClass).getRefreshToken();
                // The end-session request is only sent when a refresh token exists, but the local
                // reset below runs either way.
                if (!TextUtils.isEmpty(token)) {
                    TaskHolder holder = store.getTaskExecutor();
                    String endpoint = ((Uri) WorkStore.createAuthConfiguration().endSessionEndpoint).toString();
                    ResultCallback callback = new ResultCallback(9);

                    AsyncRequestTask task = new AsyncRequestTask(holder, token, endpoint, callback);

                    ((ExecutorService) holder.secondary).submit(task);
                }

                // The empty AuthState is saved straight away, so the stored state no longer holds
                // the old tokens.
                store.exceptionClass = new AuthState();
                store.saveAuthState((AuthState) store.exceptionClass);
                MediaLoadCallback loadCallback = (MediaLoadCallback) store.threadId;
                if (loadCallback != null) {
                    TrackPickerDialog dialog = loadCallback.owner;

                    // A collapsed dialog is left alone; its button is refreshed only while it is
                    // showing.
                    if (!dialog.collapsed) {
                        dialog.updateToggleButton();
                    }
                }
                return;
            default:
                TrackPickerDialog dialog = this.owner;
                dialog.tryAuthorize();
                dialog.lockedTrackLoginPending = false;
                return;
        }
    }
}
