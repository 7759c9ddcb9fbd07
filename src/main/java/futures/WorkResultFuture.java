package futures;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The future a worker's startWork hands back to WorkManager: it completes with the worker's
 * result.
 */
public interface WorkResultFuture extends ListenableFuture<ListenableWorker.Result> {
}
