/*
 * Re-issues a request through the WorkStore once a preceding step succeeds, this time with the
 * retry flag off. The success value itself is ignored, and failures go straight to the delegate.
 */
package app.epidemic;

import app.epidemic.work.WorkStore;

public final class RefreshRetryCallback implements ErrorCallback {

    // 0: track download, 1: tracks result, other: track stream.
    public final int kind;
    public final WorkStore owner;
    public final String url;
    public final ErrorCallback delegate;

    public RefreshRetryCallback(int i, WorkStore workStore, String str, ErrorCallback errorCallback) {
        this.kind = i;
        this.owner = workStore;
        this.url = str;
        this.delegate = errorCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        this.delegate.onFailure(exc);
    }

    @Override
    public final void onSuccess(Object obj) {
        ErrorCallback errorCallback = this.delegate;
        switch (this.kind) {
            case 0:
                // Kind decides which WorkStore call is repeated: 0 uses fetchTokenSilently, 1 uses
                // fetchTokenForId, and any other kind uses revokeAuthToken, each with url and the
                // delegate.
                this.owner.fetchTokenSilently(this.url, errorCallback, false);
                return;
            case 1:
                this.owner.fetchTokenForId(this.url, errorCallback, false);
                return;
            default:
                this.owner.revokeAuthToken(this.url, errorCallback, false);
                return;
        }
    }
}
