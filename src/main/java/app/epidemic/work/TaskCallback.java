package app.epidemic.work;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import invites.PrefsHelper;

/**
 * Receives the FCM token that VideoLibraryApp.getTokenStore asks Firebase for: a token that
 * arrived is kept in the store and saved as "fcmTokenSave" in the invitation preferences, so the
 * next start loads it at once. Mode 20 is the token update; force saves a token even when it
 * equals the saved one.
 */
public final class TaskCallback implements OnCompleteListener<String> {
    public final int mode;
    public final PrefsHelper store;
    public final Context context;
    public final boolean force;

    public TaskCallback(int mode, PrefsHelper store, Context context, boolean force) {
        this.mode = mode;
        this.store = store;
        this.context = context;
        this.force = force;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (mode != 20 || !task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        if (token == null || (!force && token.equals(store.savedToken))) {
            return;
        }
        store.savedToken = token;
        PrefsHelper.getPreferences(context).edit().putString("fcmTokenSave", token).apply();
    }
}
