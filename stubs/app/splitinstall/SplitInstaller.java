// Stand-in for Play Core's SplitCompat ingestion service (named app.splitinstall.SplitInstaller by
// app code): the app context, the split file storage and the verifier over it.
package app.splitinstall;

import android.content.Context;

import app.core.SplitVerifier;

public class SplitInstaller {
    public final Context context;
    public final com.vungle.warren.h_2 storage;
    public final SplitVerifier verifier;

    public SplitInstaller(Context context) {
        this.context = context;
        this.storage = new com.vungle.warren.h_2(context);
        this.verifier = new SplitVerifier(this.storage);
    }
}
