// Stand-in for Play Core's SplitInstallManager (named app.modules.ModuleSession by app code): the
// app ships no installable modules, so every install request fails at once (no session is started
// and the listener is never told of one).
package app.modules;

import app.install.InstallRequest;
import app.player.ModuleListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ModuleSession {
    private ModuleListener listener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public Task<Integer> requestInstall(InstallRequest request) {
        return Tasks.forException(new IllegalStateException(
                "Module install is not available: " + request.request.modules));
    }
}
