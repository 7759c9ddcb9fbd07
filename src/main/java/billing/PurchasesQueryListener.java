package billing;

import app.epidemic.ErrorCallback;
import app.epidemic.work.WorkStore;

/**
 * Runs after the music-catalogue token refresh: then issues the pending collection request
 * (collection id and track count) with the original callback.
 */
public final class PurchasesQueryListener implements ErrorCallback {

    public final int type;
    public final WorkStore owner;
    public final String id;
    public final ErrorCallback delegate;

    public PurchasesQueryListener(int i, WorkStore workStore, String str, ErrorCallback errorCallback) {
        this.type = i;
        this.owner = workStore;
        this.id = str;
        this.delegate = errorCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.fetchTokenWithType(this.id, this.type, this.delegate, false);
    }

    @Override
    public final void onFailure(Exception exc) {
        this.delegate.onFailure(exc);
    }
}
