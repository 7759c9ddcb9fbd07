// Stand-in for WorkManager's ConstraintTrackingWorker result forwarder (named app.tasks.ListenerTask
// by app code): when the delegate's future is done, the worker's run ends with the delegate's
// result, or with a retry when the constraints went unmet meanwhile.
package app.tasks;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

import workers.ConstraintTrackingWorker;

public class ListenerTask implements Runnable {
    public final int kind;
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> result;

    public ListenerTask(int kind, ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> result) {
        this.kind = kind;
        this.worker = worker;
        this.result = result;
    }

    @Override
    public void run() {
        synchronized (worker.b) {
            if (worker.c) {
                worker.d.set(ListenableWorker.Result.retry());
            } else {
                worker.d.setFuture(result);
            }
        }
    }
}
