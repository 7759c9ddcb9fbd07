// Stand-in for Play Core's split-install component (named app.modules.ModuleClient by app code):
// provider hands out the install session. No module can be installed here.
package app.modules;

import java.util.function.Supplier;

public final class ModuleClient {
    public final Object logger;
    public final Supplier<ModuleSession> provider;

    public ModuleClient(Object logger) {
        this.logger = logger;
        final ModuleSession session = new ModuleSession();
        this.provider = () -> session;
    }
}
