// Stand-in for Crashlytics' queued crash report (named app.crashreport.CrashReport by app code):
// the report's id.
package app.crashreport;

public class CrashReport {
    public final String reportId;

    public CrashReport(String reportId) {
        this.reportId = reportId;
    }
}
