package app.callbacks;

import app.player.CopyVideoTask;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure side of a module install request. Kind 17: the failure is stored as the CopyVideoTask's
 * error, which ends its wait for the module.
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
        switch (kind) {
            default:
                ((CopyVideoTask) this.target).error = e;
                return;
        }
    }
}
