// Stand-in for a library's queued event delivery (named events.EventEntry by app code): the event,
// the listener it goes to, the owner whose list of pending entries holds it, and whether it was
// delivered.
package events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventEntry {
    public final Owner owner;
    public final EventListener listener;
    public final Object event;
    public boolean released;

    public EventEntry(Owner owner, EventListener listener, Object event) {
        this.owner = owner;
        this.listener = listener;
        this.event = event;
        owner.entries.add(this);
    }

    public static class Owner {
        public final List<EventEntry> entries = new CopyOnWriteArrayList<>();
    }
}
