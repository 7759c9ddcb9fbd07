package app.player;

import app.modules.ModuleInfo;
import app.modules.ModuleStateListener;

/**
 * Keeps each state of the ffmpeg module install in the task's status map under its session id,
 * where the task's wait loop looks it up.
 */
public final class ModuleListener implements ModuleStateListener {
    public final CopyVideoTask task;

    public ModuleListener(CopyVideoTask task) {
        this.task = task;
    }

    @Override
    public void onStateUpdate(ModuleInfo state) {
        task.statusMap.put(state.sessionId, state);
    }
}
