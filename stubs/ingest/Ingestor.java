// Stand-in for Play Core's SplitCompat ingestor (named ingest.Ingestor by app code): the executor
// that copies and verifies downloaded splits.
package ingest;

import java.util.concurrent.Executor;

public class Ingestor {
    public final Executor executor;

    public Ingestor(Executor executor) {
        this.executor = executor;
    }
}
