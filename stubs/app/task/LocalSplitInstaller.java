// Stand-in for Play Core's local-testing split install manager (named app.task.LocalSplitInstaller
// by app code): its context, the current session and the executor that runs install steps.
package app.task;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.support.SessionInfo;

public class LocalSplitInstaller {
    public final Context context;
    public final AtomicReference<SessionInfo> sessionRef = new AtomicReference<>();
    public final Executor executor = Executors.newSingleThreadExecutor();

    public LocalSplitInstaller(Context context) {
        this.context = context;
    }
}
