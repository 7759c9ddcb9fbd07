/*
 * Completion handler for the store's review request that copies the outcome of the task into the
 * shared ReviewRequest.
 */
package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Stores the answer of the store's review request in its ReviewRequest. */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final ReviewRequest request;
    public final int mode;

    public ReviewCompleteListener(ReviewRequest request, int mode) {
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        // Only the field matching the outcome is written; the other keeps its previous value.
        if (task.isSuccessful()) {
            request.reviewInfo = task.getResult();
        } else {
            request.error = task.getException();
        }
    }
}
