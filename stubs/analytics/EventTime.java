// Stand-in for ExoPlayer's analytics EventTime (named analytics.EventTime by app code): when an
// analytics event happened (elapsed real time, ms).
package analytics;

import android.os.SystemClock;

public class EventTime {
    public final long realtimeMs;

    public EventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }

    public static EventTime now() {
        return new EventTime(SystemClock.elapsedRealtime());
    }
}
