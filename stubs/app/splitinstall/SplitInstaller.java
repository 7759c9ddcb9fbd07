// Stand-in for Play Core's SplitCompat ingestion service (named app.splitinstall.SplitInstaller by
// app code): the app context, the split file storage, the verifier over it, and the executor the
// ingestion runs on.
package app.splitinstall;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.core.SplitVerifier;

public class SplitInstaller {
    public final Context context;
    public final com.vungle.warren.h_2 storage;
    public final SplitVerifier verifier;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public SplitInstaller(Context context) {
        this.context = context;
        this.storage = new com.vungle.warren.h_2(context);
        this.verifier = new SplitVerifier(this.storage);
    }
}
