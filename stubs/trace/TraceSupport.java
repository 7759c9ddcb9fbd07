// Stand-in for androidx.core's trace helper state (named trace.TraceSupport by app code): level is
// the API level at which android.os.Trace sections are written.
package trace;

import android.os.Build;

public final class TraceSupport {
    public static final int level = Build.VERSION.SDK_INT;
}
