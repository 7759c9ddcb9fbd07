// Stand-in for a job library's failure exception (named app.jobs.JobException by app code): a
// job that failed with a checked exception.
package app.jobs;

public class JobException extends Exception {
    public JobException(Throwable cause) {
        super(cause);
    }
}
