/*
 * Wraps a request's callback so that a failure can invalidate the stored auth and re-run the
 * request through the WorkStore. Success passes straight to the delegate. When retry is false, or
 * a kind 1 error is a ForbiddenFactory or NotFoundFactory, the failure goes to the delegate
 * unchanged.
 */
package app.epidemic;

import app.epidemic.work.WorkStore;

public final class RetryCallback implements ErrorCallback {

    // 0: track stream, 1: track download, other: tracks result.
    public final int kind;
    public final WorkStore owner;
    public final ErrorCallback delegate;
    /**
     * Decides whether a failure triggers invalidation and a repeat; the repeat calls below pass
     * true again.
     */
    public final boolean retry;
    public final String url;

    public RetryCallback(WorkStore workStore, ErrorCallback errorCallback, boolean z, String str, int i) {
        this.kind = i;
        this.owner = workStore;
        this.delegate = errorCallback;
        this.retry = z;
        this.url = str;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0: {
                // After invalidateAuth drops the current auth, kind 0 repeats through
                // revokeAuthToken, kind 1 through fetchTokenSilently, and any other kind through
                // fetchTokenForId.
                boolean z = this.retry;
                ErrorCallback errorCallback = this.delegate;
                if (z) {
                    WorkStore workStore = this.owner;
                    workStore.invalidateAuth();
                    workStore.revokeAuthToken(this.url, errorCallback, true);
                } else {
                    errorCallback.onFailure(exc);
                }
                return;
            }
            case 1: {
                boolean z = this.retry;
                ErrorCallback errorCallback = this.delegate;
                if (z) {
                    WorkStore workStore = this.owner;
                    // These errors are not caused by an expired token, so no retry.
                    if (!(exc instanceof ForbiddenFactory) && !(exc instanceof NotFoundFactory)) {
                        workStore.invalidateAuth();
                        workStore.fetchTokenSilently(this.url, errorCallback, true);
                        return;
                    }
                }
                // Reached when retry is off or the error is one of the two excluded types.
                errorCallback.onFailure(exc);
                return;
            }
            default: {
                boolean z = this.retry;
                ErrorCallback errorCallback = this.delegate;
                if (z) {
                    WorkStore workStore = this.owner;
                    workStore.invalidateAuth();
                    workStore.fetchTokenForId(this.url, errorCallback, true);
                } else {
                    errorCallback.onFailure(exc);
                }
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        ErrorCallback errorCallback = this.delegate;
        errorCallback.onSuccess(obj);
    }
}
