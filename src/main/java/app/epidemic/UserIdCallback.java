/*
 * Continues a token flow in one of two ways chosen by kind. Kind 0 takes a fresh auth token, makes
 * sure a persistent user id exists in preferences, and submits the user-token exchange to the
 * executor. Its callback is an EpidemicLinks that stores both tokens on the WorkStore and then
 * notifies the delegate. Other kinds post the outcome to the WorkStore's Handler, so the delegate
 * runs on that thread.
 */
package app.epidemic;

import android.os.Handler;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

import app.epidemic.work.WorkStore;
import app.media.TaskHolder;

public final class UserIdCallback implements ErrorCallback {

    // 0: exchanges the auth token for a user token, other: posts the result to the handler.
    public final int kind;
    public final WorkStore owner;
    public final ErrorCallback delegate;

    public UserIdCallback(int i, WorkStore workStore, ErrorCallback errorCallback) {
        this.kind = i;
        this.owner = workStore;
        this.delegate = errorCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                this.delegate.onFailure(exc);
                return;
            default:
                if (this.delegate != null) {
                    ((Handler) this.owner.rawLog).post(new EpidemicTask(3, this, exc));
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                EpidemicAuthToken epidemicAuthToken = (EpidemicAuthToken) obj;
                WorkStore workStore = this.owner;
                String userId = workStore.getPreferences().getString("userId", null);
                // A missing or empty id is replaced by a random UUID and written with commit,
                // which saves synchronously, so later reads find the same id.
                if (TextUtils.isEmpty(userId)) {
                    userId = UUID.randomUUID().toString();
                    workStore.getPreferences().edit().putString("userId", userId).commit();
                }
                TaskHolder taskHolder = workStore.getTaskExecutor();
                EpidemicLinks callback = new EpidemicLinks(this, epidemicAuthToken, 2);
                EpidemicRequestTask task = new EpidemicRequestTask(taskHolder, userId, epidemicAuthToken, callback);
                ((ExecutorService) taskHolder.secondary).submit(task);
                return;
            }
            default:
                // A null delegate drops the result without posting.
                if (this.delegate != null) {
                    ((Handler) this.owner.rawLog).post(new EpidemicTask(2, this, obj));
                }
                return;
        }
    }
}
