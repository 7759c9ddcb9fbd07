// Stand-in for Play Core's SplitInstallRequest (named app.install.InstallRequest by app code): the
// built request holding the module names.
package app.install;

import app.epidemic.work.ModuleRequest;

public final class InstallRequest {
    public final ModuleRequest request;

    public InstallRequest(ModuleRequest request) {
        this.request = request;
    }
}
