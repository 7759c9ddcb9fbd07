package app.host;

/**
 * A background task that reports its progress and result to a callback that can be swapped, so
 * that a task outliving its screen can report to the next instance (null detaches it).
 */
public interface Attachable {
    void setCallback(KeyVerifyCallback callback);
}
