// Stand-in for Play Core's split install client as CopyVideoTask names it: it hands out the
// install session (split install manager). Here no module can be installed (see ModuleSession).
package app.modules;

import java.util.function.Supplier;

public final class ModuleClient {
    public final Object logger;
    public final Supplier<ModuleSession> provider;

    public ModuleClient(Object logger) {
        this.logger = logger;
        final ModuleSession session = new ModuleSession();
        this.provider = new Supplier<ModuleSession>() {
            @Override
            public ModuleSession get() {
                return session;
            }
        };
    }
}
