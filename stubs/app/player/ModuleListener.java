// Stand-in for Play Core's SplitInstallStateUpdatedListener as the app makes it (named
// app.player.ModuleListener by app code): bound to the task that waits for a module. The module
// session stand-in never starts a session, so no state reaches it.
package app.player;

public final class ModuleListener {
    public final Object task;

    public ModuleListener(Object task) {
        this.task = task;
    }
}
