/*
 * Serves one of three roles chosen by kind: a next/prev pagination pair, the completion callback
 * of a track download, or the callback of the user-token exchange. payload and extra are untyped
 * and read according to kind. Download outcomes reach the WorkStore's listener through its
 * Handler.
 */
package app.epidemic;

import android.os.Handler;

import java.io.File;

import app.dispatch.ActionRunnable;
import app.epidemic.work.WorkStore;
import app.media.TaskHolder;
import app.util.StringUtils;

public final class EpidemicLinks implements ErrorCallback {

    // 0: pagination links, 1: track download completion, 2: user token exchange.
    public final int kind;
    public final Object payload;
    public final Object extra;

    public EpidemicLinks(ErrorCallback errorCallback, Object obj, int i) {
        this.kind = i;
        this.extra = errorCallback;
        this.payload = obj;
    }

    @Override
    public void onFailure(Exception exc) {
        switch (this.kind) {
            case 1: {
                ((File) this.payload).delete();
                TaskHolder taskHolder = (TaskHolder) this.extra;
                WorkStore workStore = (WorkStore) taskHolder.secondary;
                workStore.deviceTimestamp = (EpidemicTrack) taskHolder.primary;
                workStore.timeZone = null;
                // bundleId serves as the error listener. The error is posted to the rawLog
                // Handler, so onError runs on that Handler's thread, and nothing is sent when no
                // listener is set.
                if (workStore.bundleId != null) {
                    ((Handler) workStore.rawLog).post(new EpidemicTask(0, this, exc));
                }
                return;
            }
            default:
                ((UserIdCallback) this.extra).delegate.onFailure(exc);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1: {
                TaskHolder taskHolder = (TaskHolder) this.extra;
                File destination = (File) taskHolder.tertiary;
                ((File) this.payload).renameTo(destination);
                WorkStore workStore = (WorkStore) taskHolder.secondary;
                EpidemicTrack track = (EpidemicTrack) taskHolder.primary;
                workStore.deviceTimestamp = track;
                workStore.timeZone = null;
                if (workStore.bundleId != null) {
                    ((Handler) workStore.rawLog).post(new ActionRunnable(this, 11));
                }
                // Follows up with a token fetch for the downloaded track's id. The UserIdCallback
                // has a null delegate, so the outcome of that fetch is dropped.
                workStore.fetchTokensForIds(new String[]{track.id}, new UserIdCallback(1, workStore, null), true);
                workStore.trackEvent("track_downloaded");
                return;
            }
            default: {
                EpidemicAuthToken userToken = (EpidemicAuthToken) obj;
                UserIdCallback userIdCallback = (UserIdCallback) this.extra;
                WorkStore workStore = userIdCallback.owner;
                // Keeps the exchanged auth token alongside the new user token before telling the
                // original requester.
                workStore.logContext = (EpidemicAuthToken) this.payload;
                workStore.eventId = userToken;
                userIdCallback.delegate.onSuccess(null);
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return StringUtils.concat(new StringBuilder("EpidemicLinks{next='").append((String) this.payload).append("', prev='"),
                        (String) this.extra, "'}");
            default:
                return super.toString();
        }
    }

    public EpidemicLinks(String str, String str2) {
        this.kind = 0;
        this.payload = str;
        this.extra = str2;
    }
}
