/*
 * Runs on whatever thread calls run(): it fetches from offset 0 and passes only the collections
 * list to onSuccess. Any exception, including one thrown by onSuccess itself, goes to onFailure.
 * With a null callback the result is dropped.
 */
package app.epidemic;

import app.media.TaskHolder;

/**
 * Loads the first page of collections (tracks excluded) and hands their list to the callback.
 */
public final class EpidemicPageTask implements Runnable {

    public final TaskHolder services;
    public final int limit;
    public final EpidemicAuthToken token;
    public final ErrorCallback callback;

    public EpidemicPageTask(TaskHolder taskHolder, int i, EpidemicAuthToken epidemicAuthToken, ErrorCallback errorCallback) {
        this.services = taskHolder;
        this.limit = i;
        this.token = epidemicAuthToken;
        this.callback = errorCallback;
    }

    @Override
    public final void run() {
        try {
            EpidemicCollectionsResult result = this.services.fetchCollections(0, this.limit, this.token);
            if (this.callback != null) {
                this.callback.onSuccess(result.collections);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailure(e);
            }
        }
    }
}
