// Stand-in for Play Core's split-install session state (named app.modules.ModuleInfo by app code):
// the session status (5 installed, 6 failed, 7 canceled, 8 requires user confirmation).
package app.modules;

public final class ModuleInfo {
    public final int status;

    public ModuleInfo(int status) {
        this.status = status;
    }
}
