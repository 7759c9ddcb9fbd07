// Stand-in for Play Core's split install session state as CopyVideoTask reads it: the session id
// and its status (5 installed, 6 failed, 7 canceled, 8 needs user confirmation).
package app.modules;

public final class ModuleInfo {
    public final int sessionId;
    public final int status;

    public ModuleInfo(int sessionId, int status) {
        this.sessionId = sessionId;
        this.status = status;
    }
}
