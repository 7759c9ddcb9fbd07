package app.async;

import app.scope.CoroutineScopeHolder;

/** Starts deferred work in a scope: the work runs later on the scope's (main) thread. */
public final class CoroutineHelper {
    private CoroutineHelper() {
    }

    /**
     * @param context unused start context (null for the scope's own)
     * @param flags start options of the caller; the work is always queued, never run at once
     */
    public static void launch(CoroutineScopeHolder scope, Object context, Runnable work, int flags) {
        scope.handler.post(work);
    }
}
