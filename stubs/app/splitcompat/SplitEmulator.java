// Stand-in for Play Core's SplitCompat emulation (named app.splitcompat.SplitEmulator by app
// code). Dynamic feature splits can't be loaded into this process here, so emulation reports
// that it did not happen.
package app.splitcompat;

import android.content.Context;

public final class SplitEmulator {
    public static boolean emulate(Context context, boolean installAll) {
        return false;
    }
}
