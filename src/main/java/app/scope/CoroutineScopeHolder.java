package app.scope;

import android.os.Handler;
import android.os.Looper;

/** Where deferred UI work runs: the main thread's queue. */
public final class CoroutineScopeHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
