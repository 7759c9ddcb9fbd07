package app.thread;

/** A thread that runs its task inside the given thread group. */
public final class GroupThread extends Thread {
    public GroupThread(ThreadGroup group, Runnable task) {
        super(group, task);
    }
}
