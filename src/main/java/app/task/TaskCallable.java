/*
 * Runs one of seven background jobs picked by kind, using its two operands from payload and input.
 * The jobs are: build the next install session state, delete or send cached crash reports, submit
 * report data, send a report, check whether an ad can be played, load all stored rows of a class,
 * and replace stored placements. Any kind above 5 takes the default branch. Every throwable raised
 * inside call goes back out unchanged through sneakyThrow, so checked exceptions reach the caller
 * without being wrapped.
 */
package app.task;

import android.content.ContentValues;
import android.database.SQLException;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.vungle.warren.L0_2;
import com.vungle.warren.Q_2;
import com.vungle.warren.Vungle;
import com.vungle.warren.k0_2;

import ads.AdMarkup;
import callback.ModuleRequest;
import callback.ReportDecision;
import callback.SendContinuation;
import crash.CrashController;
import crash.DataCollectionGate;
import crash.ReportFileFilter;
import crash.ReportSender;
import install.InstallException;
import install.SessionState;
import persistence.AdRepository;
import persistence.DatabaseException;
import persistence.DatabaseHelper;
import report.ReportData;
import storage.FileStore;
import storage.ReportStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs one of several background jobs, chosen by {@code kind}, on the two objects it was given.
 */
public final class TaskCallable implements Callable {
    public final int kind;
    public final Object payload;
    public final Object input;

    /**
     * Kind selects the branch in call, and payload and input are cast to whatever that branch
     * needs, so a mismatched pair fails with ClassCastException only when call runs.
     */
    public TaskCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.input = obj2;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0:
                    {
                        int sessionCount = InstallManager.sessionCount;
                        SessionState previousState = (SessionState) this.input;
                        if (previousState != null) {
                            int status = previousState.status;
                            // Only a finished, failed or canceled session may be replaced
                            if (status != 0 && status != 5 && status != 6 && status != 7) {
                                // Any other status aborts with code -1; for example, status 2
                                // throws while status 5 passes.
                                throw new InstallException(-1);
                            }
                        }
                        // Session ids count up from the previous one, so a prior id of 3 gives 4
                        // and no prior state gives 1; the new state has status 1, zeros in the
                        // next three values, the requested module names and an empty list.
                        return SessionState.create(previousState == null ? 1 : 1 + previousState.sessionId, 1, 0, 0L, 0L,
                                (ArrayList) ((ModuleRequest) this.payload).moduleNames, new ArrayList<>());
                    }
                case 1:
                    {
                        Boolean bool = (Boolean) this.input;
                        boolean booleanValue = bool;
                        ReportDecision decision = (ReportDecision) this.payload;
                        Task task;
                        // A false input discards the cache instead of sending it and returns an
                        // already completed task.
                        if (!booleanValue) {
                            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                            }
                            CrashController controller = (CrashController) decision.controller;
                            ReportFileFilter filter = CrashController.reportFileFilter;
                            // Files matching the controller's filter in its report directory go
                            // first, then everything in the regular, priority and native report
                            // directories.
                            for (File file : (List<File>) FileStore.safeList(
                                    ((File) controller.reportFiles.directory).listFiles(filter))) {
                                file.delete();
                            }
                            FileStore files = ((ReportStore) controller.reporting.store).files;
                            ReportStore.deleteAll(FileStore.safeList(((File) files.reportsDir).listFiles()));
                            ReportStore.deleteAll(FileStore.safeList(((File) files.priorityReportsDir).listFiles()));
                            ReportStore.deleteAll(FileStore.safeList(((File) files.nativeReportsDir).listFiles()));
                            // trySetResult completes the source only if nothing has completed it
                            // yet, so a repeated run does not throw.
                            controller.cachedReportsHandled.trySetResult(null);
                            task = Tasks.forResult(null);
                        } else {
                            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                            }
                            boolean sendAllowed = bool;
                            DataCollectionGate gate = ((CrashController) decision.controller).dataCollection;
                            if (!sendAllowed) {
                                gate.getClass();
                                throw new IllegalStateException("An invalid data collection token was used.");
                            }
                            ((TaskCompletionSource) gate.enabledSource).trySetResult(null);
                            // The data-collection source was completed just above. Sending is then
                            // chained onto the pending reports task on the worker executor, so it
                            // runs only after that task succeeds, and the chained task is
                            // returned.
                            Executor executor = (Executor) ((CrashController) decision.controller).worker.executor;
                            SendContinuation continuation = new SendContinuation(8, this, executor, false);
                            task = ((Task) decision.pendingReports).onSuccessTask(executor, continuation);
                        }
                        return task;
                    }
                case 2:
                    {
                        Boolean flag = Boolean.FALSE;
                        // Submits with the flag set to false and yields null, because a callable
                        // must return something.
                        CrashController.submitReportData((CrashController) this.payload, (String) this.input, flag);
                        return null;
                    }
                case 3:
                    return ReportSender.send((ReportSender) this.payload, (ReportData) this.input);
                case 4:
                    {
                        Boolean canPlay;
                        // Each failed check yields FALSE rather than throwing: SDK not
                        // initialized, nothing stored under the payload's b value, c() true with
                        // no event id in the markup, or no matching advertisement.
                        if (!Vungle.isInitialized()) {
                            L0_2.e("Q", "NativeAd", "Vungle is not initialized");
                            canPlay = Boolean.FALSE;
                        } else {
                            AdRepository repository = (AdRepository) ((k0_2) this.input).d(AdRepository.class);
                            Q_2 nativeAd = (Q_2) this.payload;
                            String str = nativeAd.b;
                            AdMarkup markup = com.vungle.warren.utility.f_2.a(nativeAd.c);
                            new AtomicLong(0L);
                            com.vungle.warren.model.m_2 placement = (com.vungle.warren.model.m_2) repository
                                    .load(com.vungle.warren.model.m_2.class, str).get();
                            if (placement == null) {
                                canPlay = Boolean.FALSE;
                            } else if (placement.c() && (markup == null ? null : markup.getEventId()) == null) {
                                canPlay = Boolean.FALSE;
                            } else {
                                com.vungle.warren.model.c_2 advertisement = (com.vungle.warren.model.c_2) repository
                                        .findAdvertisement(str, markup != null ? markup.getEventId() : null).get();
                                canPlay = advertisement == null ? Boolean.FALSE
                                        : Boolean.valueOf(Vungle.canPlayAd(advertisement));
                            }
                        }
                        return canPlay;
                    }
                case 5:
                    return ((AdRepository) this.payload).loadAll((Class) this.input);
                default:
                    // Locking on AdRepository.class keeps the whole rewrite from interleaving with
                    // other code that locks the same class object.
                    synchronized (AdRepository.class) {
                        ContentValues contentValues = new ContentValues();
                        // The update has no where clause, so every row in the placement table is
                        // marked invalid before the incoming list is written.
                        contentValues.put("is_valid", Boolean.FALSE);
                        DatabaseHelper dbHelper = ((AdRepository) this.payload).dbHelper;
                        dbHelper.getClass();
                        try {
                            dbHelper.getDatabase().update("placement", contentValues, null, null);
                        } catch (SQLException e) {
                            // The SQLException is rethrown as a DatabaseException with the same
                            // message.
                            throw new DatabaseException(e.getMessage());
                        }
                        for (com.vungle.warren.model.m_2 placement : (List<com.vungle.warren.model.m_2>) this.input) {
                            com.vungle.warren.model.m_2 stored = (com.vungle.warren.model.m_2) AdRepository.find(
                                    (AdRepository) this.payload, placement.a, com.vungle.warren.model.m_2.class);
                            // A stored entry whose c or g differs from the incoming one is
                            // deleted, together with every advertisement id listed under its a
                            // key.
                            if (stored != null && (stored.c != placement.c || stored.g != placement.g)) {
                                Log.w("w", "Placements data for " + placement.a + " is different from disc, deleting old");
                                for (String adId : (ArrayList<String>) AdRepository
                                        .advertisementIds((AdRepository) this.payload, placement.a)) {
                                    AdRepository.deleteAdvertisement((AdRepository) this.payload, adId);
                                }
                                ((AdRepository) this.payload).delete(com.vungle.warren.model.m_2.class, stored.a);
                            }
                            // Fields d and j are copied from the stored entry even when it was
                            // just deleted, because the local reference still holds its values.
                            if (stored != null) {
                                placement.d = stored.d;
                                placement.j = stored.a();
                            }
                            // h ends true only when i is not 2 and l is not Integer.MIN_VALUE; for
                            // example, i = 1 with l = 0 gives true, and i = 2 gives false.
                            placement.h = placement.i != 2;
                            if (placement.l == Integer.MIN_VALUE) {
                                placement.h = false;
                            }
                            // Each incoming entry is saved, whether or not a stored one existed.
                            AdRepository.savePlacement((AdRepository) this.payload, placement);
                        }
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // call declares no checked exceptions, so this lets any caught exception leave
            // unchanged; the throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shortcut for kind 0, with the previous state as input and the module request as payload.
     */
    public TaskCallable(SessionState previousState, ModuleRequest request) {
        kind = 0;
        input = previousState;
        this.payload = request;
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the compiler accepts throwing any throwable
        // here.
        throw (T) thrown;
    }
}
