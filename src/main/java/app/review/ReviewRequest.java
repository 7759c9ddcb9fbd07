package app.review;

/**
 * One in-app review request: holds the review info once the store has answered, or the error
 * when it could not.
 */
public final class ReviewRequest {
    public final int mode;
    /** The store's ReviewInfo, set when the request succeeded. */
    public Object reviewInfo;
    /** Why the request failed, when it did. */
    public Exception error;

    public ReviewRequest(int mode) {
        this.mode = mode;
    }
}
