// Stand-in for an SDK's deferred session Runnable (named app.tasks.DeferredTask by app code):
// posted to a session owner's handler, it runs the owner's pending work, if any, once.
package app.tasks;

public class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;
    public Runnable pending;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Runnable work = pending;
        pending = null;
        if (work != null) {
            work.run();
        }
    }
}
