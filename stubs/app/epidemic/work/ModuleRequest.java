// Stand-in for Play Core's SplitInstallRequest builder (named app.epidemic.work.ModuleRequest by app
// code): the list of module names to install. The constructor's two values belong to the copied
// builder and are not used here.
package app.epidemic.work;

import java.util.ArrayList;
import java.util.List;

public final class ModuleRequest {
    public final List<String> modules = new ArrayList<>();

    public ModuleRequest(int unusedCode, byte unusedFlag) {
    }
}
