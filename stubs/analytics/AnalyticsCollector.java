// Stand-in for ExoPlayer's analytics collector (named analytics.AnalyticsCollector by app code):
// makes event times, sends events with their flag to its listeners, and has the event queue that
// release closes (no event is delivered after it).
package analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsCollector {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final EventQueue eventQueue = new EventQueue();

    public EventTime createEventTime() {
        return EventTime.now();
    }

    public void sendEvent(EventTime eventTime, int eventFlag, Object event) {
        if (eventQueue.released) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventFlag, event);
        }
    }

    public interface Listener {
        void onEvent(EventTime eventTime, int eventFlag, Object event);
    }

    public class EventQueue {
        public boolean released;

        public void release() {
            released = true;
            listeners.clear();
        }
    }
}
