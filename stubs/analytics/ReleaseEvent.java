// Stand-in for ExoPlayer's "player released" analytics event (named analytics.ReleaseEvent by app
// code).
package analytics;

public class ReleaseEvent {
    public final EventTime eventTime;

    public ReleaseEvent(EventTime eventTime) {
        this.eventTime = eventTime;
    }
}
