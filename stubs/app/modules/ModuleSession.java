// Stand-in for Play Core's split install manager as CopyVideoTask names it. No module can be
// installed here: an install request fails at once, and no session state is ever reported.
package app.modules;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.install.InstallRequest;

public final class ModuleSession {
    public ModuleStateListener listener;

    public void setListener(ModuleStateListener listener) {
        this.listener = listener;
    }

    public Task<Integer> requestInstall(InstallRequest request) {
        return Tasks.forException(new UnsupportedOperationException("Module installation is not available"));
    }
}
