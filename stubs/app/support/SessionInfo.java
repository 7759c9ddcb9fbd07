// Stand-in for Play Core's split-install session state (named app.support.SessionInfo by app
// code): the session id, its status and the modules and languages it installs.
package app.support;

import java.util.List;

public class SessionInfo {
    public final long sessionId;
    public final int status;
    public final List moduleNames;
    public final List languages;

    public SessionInfo(long sessionId, int status, List moduleNames, List languages) {
        this.sessionId = sessionId;
        this.status = status;
        this.moduleNames = moduleNames;
        this.languages = languages;
    }
}
