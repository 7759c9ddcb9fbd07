// Stand-in for the state of WorkManager's ConstraintTrackingWorker (named
// workers.ConstraintTrackingWorker by app code; the real class is final and keeps this state
// private): a is the run's WorkerParameters, b the lock, c whether the constraints went unmet, d
// the future that ends the run, e the delegate worker. It hears the constraint tracker's answers.
package workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker implements WorkConstraintsCallback {
    public final Context context;
    public final WorkerParameters a;
    public final Object b = new Object();
    public volatile boolean c;
    public final SettableFuture<ListenableWorker.Result> d = SettableFuture.create();
    public ListenableWorker e;

    public ConstraintTrackingWorker(Context context, WorkerParameters parameters) {
        this.context = context.getApplicationContext();
        this.a = parameters;
    }

    public Context getApplicationContext() {
        return context;
    }

    public UUID getId() {
        return a.getId();
    }

    public Data getInputData() {
        return a.getInputData();
    }

    public WorkerFactory getWorkerFactory() {
        return a.getWorkerFactory();
    }

    public Executor getBackgroundExecutor() {
        return a.getBackgroundExecutor();
    }

    @Override
    public void onAllConstraintsMet(List<WorkSpec> workSpecs) {
    }

    @Override
    public void onAllConstraintsNotMet(List<WorkSpec> workSpecs) {
        synchronized (b) {
            c = true;
        }
    }
}
