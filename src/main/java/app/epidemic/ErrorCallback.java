package app.epidemic;

/**
 * Result of an asynchronous music-catalogue step: exactly one of the two methods is called.
 */
public interface ErrorCallback {

    void onSuccess(Object obj);

    void onFailure(Exception exc);
}
