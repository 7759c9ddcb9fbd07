// Stand-in for Crashlytics' report send queue (the role that app code gives app.tasks.
// CrashReportSender in TaskRunner case 16): its send rate, the back-off base and step, and the
// count of reports sent since the last pause. No crash-report service runs here, so a sent report
// is dropped and its task completes with the report.
package app.crashreport;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportQueue {
    public final double ratePerMinute;
    public final double base;
    public final Stats stats = new Stats();
    private final long startMillis = System.currentTimeMillis();
    private final long stepMillis;

    public ReportQueue(double ratePerMinute, double base, long stepMillis) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
        this.stepMillis = stepMillis;
    }

    public void sendReport(CrashReport report, TaskCompletionSource source) {
        ((AtomicInteger) stats.counter).incrementAndGet();
        source.trySetResult(report);
    }

    /** The back-off step: how many step periods have passed since the queue started. */
    public int calcStep() {
        return (int) Math.max(1, (System.currentTimeMillis() - startMillis) / stepMillis);
    }

    public static class Stats {
        public Object counter = new AtomicInteger();
    }
}
