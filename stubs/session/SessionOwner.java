// Stand-in for an SDK's session owner (named session.SessionOwner by app code): the handler
// (an android.os.Handler) that its deferred session work is posted to.
package session;

public class SessionOwner {
    public final Object handler;

    public SessionOwner(Object handler) {
        this.handler = handler;
    }
}
