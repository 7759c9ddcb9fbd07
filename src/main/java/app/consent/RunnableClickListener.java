package app.consent;

import android.content.DialogInterface;

/**
 * Runs the given Runnable on click; does nothing when no Runnable is given.
 */
public final class RunnableClickListener implements DialogInterface.OnClickListener
{

    public final int mode;
    public final Runnable action;

    /**
     * With no action, clicks do nothing. The mode defaults to 2.
     */
    public RunnableClickListener() {
        this.mode = 2;
        this.action = null;
    }

    public RunnableClickListener(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action != null) {
            action.run();
        }
    }

}
