package app.tasks;

import android.content.Context;

/**
 * The application's debug log, as VideoLibraryApp makes it; screens read it as their Tracker.
 */
public final class DebugLog extends Tracker {

    public DebugLog(Context context, int kind) {
        super(context, kind);
    }
}
