// Stand-in for Play Core's holder of the current split-install ingestor (named
// sessions.SessionRegistry by app code). Nothing sets it here: the app runs without SplitCompat.
package sessions;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionRegistry {
    public static final AtomicReference<Object> current = new AtomicReference<>();

    private SessionRegistry() {
    }
}
