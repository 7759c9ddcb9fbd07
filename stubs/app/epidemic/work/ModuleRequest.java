// Stand-in for Play Core's split install request builder as CopyVideoTask names it: the list of
// module names to install (the two constructor values are kept as given).
package app.epidemic.work;

import java.util.ArrayList;

public final class ModuleRequest {
    public final int kind;
    public final byte flags;
    public final Object modules = new ArrayList();

    public ModuleRequest(int kind, byte flags) {
        this.kind = kind;
        this.flags = flags;
    }
}
