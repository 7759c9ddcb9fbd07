// Stand-in for Play Core's SplitCompat instance holder (named loader.CompatMode by app code). It
// stays empty: the app never installs SplitCompat.
package loader;

import java.util.concurrent.atomic.AtomicReference;

public final class CompatMode {
    public static final AtomicReference<Object> instance = new AtomicReference<>();

    private CompatMode() {
    }
}
