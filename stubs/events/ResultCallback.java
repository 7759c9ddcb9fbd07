// Stand-in for a library's completion callback (named events.ResultCallback by app code).
package events;

public interface ResultCallback {
    void complete(Object result);
}
