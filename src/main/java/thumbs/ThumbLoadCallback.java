package thumbs;

import app.epidemic.ErrorCallback;
import app.epidemic.work.WorkStore;

/**
 * Runs after the music-catalogue token refresh: then issues the pending collections-page request
 * with the original callback.
 */
public final class ThumbLoadCallback implements ErrorCallback {

    public final int type;
    public final WorkStore owner;
    public final ErrorCallback delegate;

    public ThumbLoadCallback(int i, WorkStore workStore, ErrorCallback errorCallback) {
        this.type = i;
        this.owner = workStore;
        this.delegate = errorCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.owner.fetchTokenByType(this.type, this.delegate, false);
    }

    @Override
    public final void onFailure(Exception exc) {
        this.delegate.onFailure(exc);
    }
}
