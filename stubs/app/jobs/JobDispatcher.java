// Stand-in for a job library's dispatcher (named app.jobs.JobDispatcher by app code): runs a job
// (a Callable) on the calling thread and has the executor that callbacks are delivered on. A
// checked failure of the job becomes a JobException; unchecked ones pass through.
package app.jobs;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class JobDispatcher {
    public final Executor callbackExecutor;

    public JobDispatcher(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public static void runJob(JobDispatcher dispatcher, Object job) throws JobException {
        try {
            ((Callable) job).call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new JobException(e);
        }
    }
}
