// Stand-in for Play Core's SplitCompat ingestor (named ingest.Ingestor by app code): the split
// installer (app.splitinstall.SplitInstaller) together with the executor that ingestion runs on.
package ingest;

import android.content.Context;

import app.splitinstall.SplitInstaller;

import java.util.concurrent.Executor;

public class Ingestor extends SplitInstaller {
    public final Executor executor;

    public Ingestor(Context context, Executor executor) {
        super(context);
        this.executor = executor;
    }
}
