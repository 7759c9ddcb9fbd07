/*
 * Drives a set of view animators as one unit and, through the same fields, reports an install
 * session's progress to an InstallManager. Built with no arguments, it animates: start applies the
 * shared duration, interpolator and listener to each animator and launches it, cancel stops them,
 * and the started flag keeps either from running twice. Built with an owner, completion and
 * failure are forwarded as states 5 and 6, and a download hands the file list to a FileIngestor
 * together with a fresh callback.
 */
package app.task;

import anim.AnimatorListener;
import anim.ViewAnimator;

import android.view.View;
import android.view.animation.Interpolator;

import compat.CompatState;
import ingest.FileIngestor;
import install.IngestorHolder;
import install.SessionCallback;
import listener.BatchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and cancels a group of view animations together; the same shape also serves as an
 * install session callback.
 */
public final class AnimationBatch implements SessionCallback {
    /**
     * A negative value keeps each animator's own duration; in the install role the same number is
     * passed as both long values of the completed state.
     */
    public long duration;
    public final Object owner;
    public final List items;
    public Object extra;
    public boolean started;
    public Object listener;

    public AnimationBatch(InstallManager owner, List items, List extra, long duration, boolean started, List listener) {
        this.owner = owner;
        this.items = items;
        this.extra = extra;
        this.duration = duration;
        this.started = started;
        this.listener = listener;
    }

    public void cancel() {
        // Cancelling a batch that was never started, or was already cancelled, does nothing.
        if (!started) {
            return;
        }
        for (ViewAnimator animator : (ArrayList<ViewAnimator>) items) {
            animator.cancel();
        }
        started = false;
    }

    public void start() {
        if (started) {
            return;
        }
        for (ViewAnimator animator : (ArrayList<ViewAnimator>) items) {
            long duration = this.duration;
            if (duration >= 0L) {
                animator.setDuration(duration);
            }
            Interpolator interpolator = (Interpolator) this.extra;
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Any non-null listener turns callbacks on, but the animators report to the owner,
            // which the no-argument constructor sets to a BatchListener wrapping this batch.
            if ((AnimatorListener) listener != null) {
                animator.setListener((BatchListener) owner);
            }
            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        started = true;
    }

    @Override
    public void onComplete() {
        InstallManager manager = (InstallManager) this.owner;
        manager.moduleNames.addAll(items);
        manager.languages.addAll((List) extra);
        Long bytes = duration;
        manager.updateState(5, 0, bytes, bytes, null, null, null);
    }

    @Override
    public void onFailure(int i) {
        ((InstallManager) this.owner).updateState(6, i, null, null, null, null, null);
    }

    @Override
    public void onDownloaded() {
        if (!started) {
            InstallManager manager = (InstallManager) this.owner;
            manager.ingestion.getClass();
            FileIngestor ingestor = (FileIngestor) IngestorHolder.instance.get();
            List modules = this.items;
            List languages = (List) this.extra;
            long duration = this.duration;
            List files;
            List list = files = (List) this.listener;
            // The copy is built with started set, so its own onDownloaded returns at once instead
            // of queuing another ingestion.
            AnimationBatch callback = new AnimationBatch(manager, modules, languages, duration, true, files);
            ingestor.getClass();
            // Ingestion is refused unless the compat state holds a value, and then no task is
            // queued.
            if (CompatState.instance.get() == null) {
                throw new IllegalStateException("Ingestion should only be called in SplitCompat mode.");
            }
            IngestTask task = new IngestTask(ingestor, list, callback);
            ingestor.executor.execute(task);
            return;
        }
    }

    public AnimationBatch() {
        // -1 means no duration override, so start leaves each animator's timing as it was.
        duration = -1L;
        owner = new BatchListener(this);
        items = new ArrayList<>();
    }
}
