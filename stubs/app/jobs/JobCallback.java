// Stand-in for a job library's completion callback (named app.jobs.JobCallback by app code).
package app.jobs;

public interface JobCallback {
    void onSuccess();

    void onFailure(JobException exception);
}
