// Stand-in for a library's event listener (named events.EventListener by app code).
package events;

public interface EventListener {
    void onEvent(Object event);
}
