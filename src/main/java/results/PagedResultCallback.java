/*
 * Sits between the store's collections-page request and the caller's callback: a success merges
 * the returned list into the store's cache and then passes it on unchanged, while a failure either
 * reaches the delegate or, with retry set, is retried through the store.
 */
package results;

import java.util.LinkedHashMap;
import java.util.List;

import app.epidemic.EpidemicCollection;
import app.epidemic.ErrorCallback;
import app.epidemic.work.WorkStore;

/**
 * Result of the collections-page request. Collections not yet cached are added to the store's
 * collection cache; a failure with retry set discards the token and asks once more.
 */
public final class PagedResultCallback implements ErrorCallback {

    public final WorkStore owner;
    public final ErrorCallback delegate;
    public final boolean retry;
    /**
     * Request type given back to fetchTokenByType on a retry.
     */
    public final int type;

    public PagedResultCallback(WorkStore workStore, ErrorCallback errorCallback, boolean z, int i) {
        this.owner = workStore;
        this.delegate = errorCallback;
        this.retry = z;
        this.type = i;
    }

    @Override
    public final void onSuccess(Object obj) {
        // A null cache means nothing is cached, but the list still reaches the delegate.
        LinkedHashMap cache = (LinkedHashMap) this.owner.sdkUserAgent;
        if (cache != null) {
            for (Object item : (List) obj) {
                EpidemicCollection collection = (EpidemicCollection) item;
                // An id already present keeps its cached entry, and the map keeps first-insertion
                // order.
                if (!cache.containsKey(collection.id)) {
                    cache.put(collection.id, collection);
                }
            }
        }
        this.delegate.onSuccess(obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        if (this.retry) {
            this.owner.invalidateAuth();
            // Retry is passed as false, so a second failure reaches the delegate instead of
            // looping.
            this.owner.fetchTokenByType(this.type, this.delegate, false);
        } else {
            this.delegate.onFailure(exc);
        }
    }
}
