package app.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import app.player.CopyVideoTask;

/**
 * Failure side of the ffmpeg module install that CopyVideoTask starts (kind 17): the error is kept
 * on the task, whose wait loop then reports it and stops waiting.
 */
public final class FailureAdapter implements OnFailureListener {
    public final Object target;
    public final int kind;

    public FailureAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        ((CopyVideoTask) target).error = e;
    }
}
