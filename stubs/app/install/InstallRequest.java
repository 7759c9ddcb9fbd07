// Stand-in for Play Core's split install request as CopyVideoTask builds it: the modules to
// install, taken from the module list.
package app.install;

import java.util.ArrayList;
import java.util.List;

import app.epidemic.work.ModuleRequest;

public final class InstallRequest {
    public final List modules;

    public InstallRequest(ModuleRequest request) {
        this.modules = new ArrayList((ArrayList) request.modules);
    }
}
