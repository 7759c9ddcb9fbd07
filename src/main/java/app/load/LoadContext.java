package app.load;

import android.content.Context;

import app.scope.CoroutineScopeHolder;

/** Context that a layout is inflated with, and the scope the inflation runs in. */
public final class LoadContext {
    public final Context context;
    public final Object scope;

    public LoadContext(Context context) {
        this.context = context;
        this.scope = new CoroutineScopeHolder();
    }
}
