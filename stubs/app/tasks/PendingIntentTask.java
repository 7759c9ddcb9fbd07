// Stand-in for Firebase Messaging's pending service-intent request (named app.tasks.
// PendingIntentTask by app code): the intent handed to the service and the completion that is
// set when the service is done with it.
package app.tasks;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingIntentTask {
    public final Intent intent;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

    public PendingIntentTask(Intent intent) {
        this.intent = intent;
    }
}
