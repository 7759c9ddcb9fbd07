// Stand-in for Play Core's review request tasks (copied into the app under the name t3.e_2).
// Kind 1 (a = u3.h_2 service, b = the request's TaskCompletionSource, c = the kind 0 task) runs
// the request once the service is reached. Kind 0 (a = t3.g_2 manager, b = the
// TaskCompletionSource) answers the request: there is no review to show here, so it completes
// successfully with no review info, and nothing is shown.
package t3;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class e_2 implements Runnable {
    public final Object a;
    public final TaskCompletionSource b;
    public final Object c;
    public final int d;

    public e_2(Object a, TaskCompletionSource b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public void run() {
        if (d == 1) {
            ((u3.h_2) a).b.d("Connected to the review service.");
            ((Runnable) c).run();
        } else {
            g_2.c.d("requestInAppReview: no review flow to show for %s", ((g_2) a).b);
            b.trySetResult(null);
        }
    }
}
