/*
 * Wraps the callback of a tracks-by-id request: success passes straight through, while a failure
 * either reaches the delegate or, when retry is set, drops the stored auth and repeats the same
 * request.
 */
package app.tasks;

import app.epidemic.ErrorCallback;
import app.epidemic.work.WorkStore;

/**
 * Result of a tracks-by-id request; a failure with retry set discards the token and asks once
 * more.
 */
public final class MultiIdCallback implements ErrorCallback {

    public final WorkStore owner;
    public final ErrorCallback delegate;
    public final boolean retry;
    public final String[] ids;

    public MultiIdCallback(WorkStore workStore, ErrorCallback errorCallback, boolean z, String[] strArr) {
        this.owner = workStore;
        this.delegate = errorCallback;
        this.retry = z;
        this.ids = strArr;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.delegate.onSuccess(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        if (this.retry) {
            this.owner.invalidateAuth();
            // The repeat passes false for retry and keeps the same ids and delegate.
            this.owner.fetchTokensForIds(this.ids, this.delegate, false);
        } else {
            this.delegate.onFailure(exc);
        }
    }
}
