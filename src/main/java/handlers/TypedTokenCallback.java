package handlers;

import java.util.LinkedHashMap;

import app.epidemic.EpidemicCollection;
import app.epidemic.ErrorCallback;
import app.epidemic.work.WorkStore;

/**
 * Result of one collection request. The collection is kept in the store's collection cache; a
 * failure with retry set discards the token and asks once more.
 */
public final class TypedTokenCallback implements ErrorCallback {

    public final WorkStore owner;
    public final ErrorCallback delegate;
    public final boolean retry;
    public final String id;
    public final int type;

    public TypedTokenCallback(WorkStore workStore, ErrorCallback errorCallback, boolean z, String str, int i) {
        this.owner = workStore;
        this.delegate = errorCallback;
        this.retry = z;
        this.id = str;
        this.type = i;
    }

    @Override
    public final void onSuccess(Object obj) {
        EpidemicCollection collection = (EpidemicCollection) obj;
        LinkedHashMap cache = (LinkedHashMap) this.owner.sdkUserAgent;
        if (cache != null) {
            cache.put(collection.id, collection);
        }
        this.delegate.onSuccess(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        if (this.retry) {
            this.owner.invalidateAuth();
            this.owner.fetchTokenWithType(this.id, this.type, this.delegate, false);
        } else {
            this.delegate.onFailure(exc);
        }
    }
}
