/*
 * Executes one of many short actions selected by kind, each casting target to the type its case
 * expects, so kind and target must be paired at construction. Many cases forward to a single
 * method on the target. The longer ones write preferences, clean up crash reports after a version
 * change, tear down a video surface, deliver an event once, load the emoji font and delegate a
 * worker once its constraints are met; the last two are split into buildEmojiRepo and runDelegate.
 * Other classes post instances to handlers and executors; ConnectivityReceiver kind 4, for
 * example, posts kind 8.
 */
package app.tasks;

import analytics.AnalyticsCollector;
import analytics.EventTime;
import analytics.ReleaseEvent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.webkit.WebView;

import workers.ConstraintTrackingWorker;

import app.epidemic.work.PlaybackController;
import androidx.work.impl.model.WorkSpec;
import app.epidemic.work.WorkStore;
import app.host.CallbackAdapter;

import billing.ui.BillingView;

import androidx.work.impl.constraints.WorkConstraintsTrackerImpl;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import futures.WorkResultFuture;

import emoji.FontRequestLoader;

import events.EventEntry;
import events.EventListener;
import events.ResultCallback;

import androidx.core.provider.FontsContractCompat.FontInfo;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.utils.futures.SettableFuture;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArrayList;

import metadata.MetadataReader;
import emoji.MetadataRepo;

import org.acra.ACRA;

import playback.NoisyEventHandler;
import playback.SurfaceListener;

import player.VideoWebView;

import org.acra.config.CoreConfiguration;

import androidx.work.impl.WorkManagerImpl;

import session.SessionOwner;

import state.StateHolder;

import util.FileNameGenerator;

import trace.TraceSupport;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;

import video.VideoSurface;

import workers.ConstraintWorkerLog;

// Runs one of several small tasks on the target, chosen by kind.
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Loads the emoji font and builds its metadata, then reports the result to the loader's callback.
    private final void buildEmojiRepo() {
        // Nothing is fetched when the callback is already null under the lock.
        FontRequestLoader config = (FontRequestLoader) target;
        synchronized (config.lock) {
            if (config.callback == null) {
                return;
            }
        }
        try {
            FontInfo result = config.fetchFont();
            int resultCode = result.getResultCode();
            if (resultCode == 2) {
                synchronized (config.lock) {
                }
            }
            // Any nonzero result code, 2 included, throws here and is reported through callback.o
            // by the catch below.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo repo;
            try {
                int traceTag = TraceSupport.level;
                // Each begin is paired with an end in a finally block, so the trace sections stay
                // balanced even when typeface creation or metadata reading throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = config.context;
                FontInfo[] fonts = {result};
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                ByteBuffer buffer = TypefaceCompatUtil.mmap(config.context, null, result.getUri());
                // A font that cannot be turned into a Typeface or memory-mapped fails the load
                // through the catch below instead of producing a repo.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new MetadataRepo(typeface, MetadataReader.read(buffer));
                } finally {
                    int innerTraceTag = TraceSupport.level;
                    Trace.endSection();
                }
            } finally {
                int traceTag = TraceSupport.level;
                Trace.endSection();
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font loaded; a null callback at this point drops the repo.
            synchronized (config.lock) {
                FontRequestLoader.LoadCallback callback = config.callback;
                if (callback != null) {
                    callback.p(repo);
                }
            }
            // cleanUp runs on both the success and the failure path.
            config.cleanUp();
        } catch (Throwable t) {
            synchronized (config.lock) {
                FontRequestLoader.LoadCallback callback = config.callback;
                if (callback != null) {
                    callback.o(t);
                }
            }
            config.cleanUp();
        }
    }

    // Starts the delegate worker once its constraints are met; otherwise fails or asks for a retry.
    private final void runDelegate() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        // A cancelled future means nothing starts. Every other path either sets worker.d to
        // failure or retry, or attaches a listener to the delegate's startWork future.
        if (!worker.d.isCancelled()) {
            String className = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            androidx.work.o_2 log = androidx.work.o_2.d();
            // A null or empty class name in the input data fails the work at once.
            if (className != null && className.length() != 0) {
                // worker.e keeps the created delegate so startWork can be called on it below; a
                // null from the factory fails the work.
                if ((worker.e = worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), className, worker.a)) == null) {
                    log.a(ConstraintWorkerLog.TAG, "No worker to delegate to.");
                    SettableFuture future = worker.d;
                    future.set(androidx.work.ListenableWorker.Result.failure());
                } else {
                    WorkManagerImpl workManager = WorkManagerImpl.getInstance(worker.getApplicationContext());
                    androidx.work.impl.model.WorkSpecDao store = workManager.getWorkDatabase().workSpecDao();
                    String workId = worker.getId().toString();
                    WorkSpec workSpec = store.getWorkSpec(workId);
                    // The spec is looked up by this worker's id; if it is gone there are no
                    // constraints to check and the work fails.
                    if (workSpec == null) {
                        SettableFuture future = worker.d;
                        String tag = ConstraintWorkerLog.TAG;
                        future.set(androidx.work.ListenableWorker.Result.failure());
                    } else {
                        androidx.work.impl.constraints.trackers.Trackers trackers = workManager.getTrackers();
                        WorkConstraintsTrackerImpl eventSink = new WorkConstraintsTrackerImpl(trackers, worker);
                        // The tracker is given only this one spec, so areAllConstraintsMet below
                        // answers for this worker alone.
                        eventSink.replace((Iterable) java.util.Collections.singletonList(workSpec));
                        String id = worker.getId().toString();
                        if (eventSink.areAllConstraintsMet(id)) {
                            log.a(ConstraintWorkerLog.TAG, "Constraints met for delegate ".concat(className));
                            try {
                                androidx.work.ListenableWorker delegate = worker.e;
                                ListenableFuture resultFuture = delegate.startWork();
                                // The delegate's result future is observed through ListenerTask
                                // kind 20 on the worker's background executor.
                                resultFuture.addListener(new ListenerTask(20, worker, resultFuture), worker.getBackgroundExecutor());
                            } catch (Throwable t) {
                                String tag = ConstraintWorkerLog.TAG;
                                String message = FileNameGenerator.join("Delegated worker ", className, " threw exception in startWork.");
                                // The exception reaches Log.d only when log.a is at most 3.
                                if (log.a <= 3) {
                                    Log.d(tag, message, t);
                                }
                                // Decided under worker.b: when worker.c is set, the throw is
                                // answered with retry, otherwise with failure.
                                synchronized (worker.b) {
                                    if (worker.c) {
                                        log.a(tag, "Constraints were unmet, Retrying.");
                                        SettableFuture future = worker.d;
                                        future.set(androidx.work.ListenableWorker.Result.retry());
                                    } else {
                                        SettableFuture future = worker.d;
                                        future.set(androidx.work.ListenableWorker.Result.failure());
                                    }
                                }
                            }
                        } else {
                            // Unmet constraints return retry rather than failure, so the work
                            // framework schedules the work again.
                            log.a(ConstraintWorkerLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                            SettableFuture future = worker.d;
                            future.set(androidx.work.ListenableWorker.Result.retry());
                        }
                    }
                }
            } else {
                log.b(ConstraintWorkerLog.TAG, "No worker to delegate to.");
                SettableFuture future = worker.d;
                future.set(androidx.work.ListenableWorker.Result.failure());
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    PrefsQueue writer = (PrefsQueue) target;
                    // Holds the deque's monitor while iterating and writing, so the stored string
                    // comes from one pass over the queue.
                    synchronized ((ArrayDeque) writer.items) {
                        SharedPreferences.Editor editor = ((SharedPreferences) writer.prefs).edit();
                        String key = (String) writer.key;
                        StringBuilder builder = new StringBuilder();
                        // Every item is followed by the separator, the last one included: items
                        // "a" and "b" with "," give "a,b,", and an empty queue writes "".
                        for (String value : (ArrayDeque<String>) writer.items) {
                            builder.append(value);
                            builder.append((String) writer.separator);
                        }
                        // commit writes synchronously on the thread running this task.
                        editor.putString(key, builder.toString()).commit();
                        return;
                    }
                }
            case 1:
                {
                    PendingIntentTask holder = (PendingIntentTask) target;
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + holder.intent.getAction() + " finishing.");
                    // trySetResult does nothing if the completion was already set, so a late
                    // timeout cannot override a normal finish.
                    holder.completion.trySetResult(null);
                    return;
                }
            case 2:
                ((BillingView) target).refresh();
                return;
            case 3:
                {
                    WebView webView = (VideoWebView) target;
                    // Calls the page's pauseVideo JavaScript function through a javascript: URL.
                    webView.loadUrl("javascript:pauseVideo()");
                    return;
                }
            case 4:
                {
                    EventSink sink = (EventSink) target;
                    CoreConfiguration config = (CoreConfiguration) sink.config;
                    // Cleanup runs only when the configuration asks for old unsent reports to be
                    // deleted on start.
                    if (config.deleteOldUnsentReportsOnApplicationStart()) {
                        Context context = (Context) sink.context;
                        if (context == null) {
                            throw new IllegalStateException("Cannot call ACRA.getACRASharedPreferences() before ACRA.init().");
                        }
                        String prefsName = config.sharedPreferencesName();
                        SharedPreferences sharedPreferences;
                        // An empty configured name selects the default shared preferences instead
                        // of a named file.
                        if (!"".equals(prefsName)) {
                            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                        } else {
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        }
                        // A missing stored version reads as 0.
                        long lastVersion = sharedPreferences.getInt("acra.lastVersionNr", 0);
                        PackageManager packageManager = context.getPackageManager();
                        PackageInfo info = null;
                        if (packageManager != null) {
                            try {
                                info = packageManager.getPackageInfo(context.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                String tag = ACRA.LOG_TAG;
                                String message = "Failed to find PackageInfo for current App : " + context.getPackageName();
                                Log.w(tag, message);
                            } catch (Exception e) {
                            }
                        }
                        int currentVersion;
                        // Without package info the current version is 0, which never exceeds a
                        // stored 0.
                        if (info == null) {
                            currentVersion = 0;
                        } else {
                            currentVersion = info.versionCode;
                        }
                        // Example: stored 41 and installed 42 deletes both report sets and stores
                        // 42; a second start at 42 does nothing. The version is stored only after
                        // the deletions.
                        if (currentVersion > lastVersion) {
                            CallbackAdapter callbacks = (CallbackAdapter) sink.callbacks;
                            callbacks.deleteReports(true);
                            callbacks.deleteReports(false);
                            sharedPreferences.edit().putInt("acra.lastVersionNr", currentVersion).apply();
                        }
                    }
                    return;
                }
            case 5:
                {
                    SessionOwner owner = (SessionOwner) target;
                    // Defers the work to the owner's handler thread as DeferredTask kind 11.
                    DeferredTask task = new DeferredTask(owner, 11);
                    ((Handler) owner.handler).post(task);
                    return;
                }
            case 6:
                ((StateHolder) target).update(false);
                return;
            case 7:
                {
                    VideoSurface holder = (VideoSurface) target;
                    Surface surface = holder.surface;
                    // Players are detached from the surface before it is released, so none is left
                    // holding a released Surface; with no surface, the listeners are left alone.
                    if (surface != null) {
                        for (SurfaceListener binding : (CopyOnWriteArrayList<SurfaceListener>) holder.listeners) {
                            binding.player.setVideoSurface(null);
                        }
                    }
                    SurfaceTexture texture = holder.surfaceTexture;
                    if (texture != null) {
                        texture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Nulling both fields makes a repeated run a no-op.
                    holder.surfaceTexture = null;
                    holder.surface = null;
                    return;
                }
            case 8:
                ((NoisyEventHandler) target).handleEvent();
                return;
            case 9:
                UnityAdsImplementation.a((IUnityAdsTokenListener) target);
                return;
            case 10:
                runDelegate();
                return;
            case 11:
                {
                    AnalyticsCollector owner = (AnalyticsCollector) target;
                    EventTime state = owner.createEventTime();
                    // The release event, id 1028, is sent before the queue is released.
                    owner.sendEvent(state, 1028, new ReleaseEvent(state));
                    owner.eventQueue.release();
                    return;
                }
            case 12:
                {
                    EventEntry entry = (EventEntry) target;
                    // The released flag makes delivery happen once even if this task is posted
                    // twice. The entry is removed from the owner's list after the listener runs,
                    // and still removed when there is no listener.
                    if (!entry.released) {
                        EventListener listener = entry.listener;
                        if (listener != null) {
                            listener.onEvent(entry.event);
                        }
                        entry.owner.entries.remove(entry);
                        entry.released = true;
                    }
                    return;
                }
            case 13:
                ((ResultCallback) target).complete(null);
                return;
            case 14:
                ((androidx.activity.n_2) target).invalidateMenu();
                return;
            case 15:
                {
                    androidx.activity.m_2 holder = (androidx.activity.m_2) target;
                    // holder.b runs at most once and is cleared only after it returns.
                    Runnable runnable = holder.b;
                    if (runnable != null) {
                        runnable.run();
                        holder.b = null;
                    }
                    return;
                }
            case 16:
                androidx.activity.o_2.a((androidx.activity.o_2) target);
                return;
            case 17:
                {
                    androidx.lifecycle.I_2 owner = (androidx.lifecycle.I_2) target;
                    int count = owner.b;
                    androidx.lifecycle.LifecycleRegistry registry = owner.f;
                    // When owner.b is 0, owner.c is set and ON_PAUSE goes to the registry in
                    // owner.f; then, if owner.a is 0 and owner.c is set, ON_STOP follows and
                    // owner.d is set. Example: b 0 and a 0 dispatch ON_PAUSE then ON_STOP in one
                    // run, while b 1 with c already set and a 0 dispatches only ON_STOP.
                    if (count == 0) {
                        owner.c = true;
                        registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                    }
                    if (owner.a == 0 && owner.c) {
                        registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                        owner.d = true;
                    }
                    return;
                }
            case 18:
                com.applovin.impl.mediation.nativeAds.a.c_2.b((com.applovin.impl.mediation.nativeAds.a.c_2) target);
                return;
            case 19:
                buildEmojiRepo();
                return;
            case 20:
                com.applovin.impl.sdk.d.d_2.a((com.applovin.impl.sdk.d.d_2) target);
                return;
            case 21:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) target);
                return;
            case 22:
                com.applovin.exoplayer2.a.a_2.E((com.applovin.exoplayer2.a.a_2) target);
                return;
            case 23:
                com.applovin.exoplayer2.m.a.i.a((com.applovin.exoplayer2.m.a.i) target);
                return;
            case 24:
                com.applovin.exoplayer2.ui.d_2.b((com.applovin.exoplayer2.ui.d_2) target);
                return;
            case 25:
                ((com.applovin.impl.a.a.b.a.b_2) target).notifyDataSetChanged();
                return;
            case 26:
                MessagingServiceImpl.b((AppLovinCommunicatorMessage) target);
                return;
            case 27:
                ((com.applovin.impl.mediation.debugger.ui.b.b_2) target).notifyDataSetChanged();
                return;
            case 28:
                ((com.applovin.impl.mediation.debugger.ui.d.d_2) target).notifyDataSetChanged();
                return;
            default:
                ((SharedPreferences.Editor) target).commit();
                return;
        }
    }
}
