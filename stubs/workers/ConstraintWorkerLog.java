// Stand-in for WorkManager's ConstraintTrackingWorker log tag (named workers.ConstraintWorkerLog by
// app code; the real tag is private).
package workers;

import androidx.work.Logger;

public final class ConstraintWorkerLog {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");
}
