// Stand-in for a job library's callback delivery Runnable (named app.runnables.JobResultRunnable
// by app code): kind 19 tells the runner's callback (its extra) of success, kind 20 tells the
// given callback of the failure.
package app.runnables;

import app.jobs.JobCallback;
import app.jobs.JobException;

public class JobResultRunnable implements Runnable {
    public final int kind;
    public final JobCallback callback;
    public final JobException exception;

    public JobResultRunnable(int kind, JobCallback callback, JobException exception) {
        this.kind = kind;
        this.callback = callback;
        this.exception = exception;
    }

    /** The runner (an app.task.TaskRunner) holds the job's callback in its public field extra. */
    public JobResultRunnable(Object runner, int kind) {
        this(kind, callbackOf(runner), null);
    }

    private static JobCallback callbackOf(Object runner) {
        try {
            return (JobCallback) runner.getClass().getField("extra").get(runner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void run() {
        if (kind == 20) {
            callback.onFailure(exception);
        } else {
            callback.onSuccess();
        }
    }
}
