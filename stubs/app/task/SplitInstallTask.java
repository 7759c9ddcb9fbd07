// Stand-in for Play Core's local-testing install step (named app.task.SplitInstallTask by app
// code): it marks the installer's session as installed (status 5) for the modules and languages
// of the split intents it was given.
package app.task;

import java.util.List;

import app.support.SessionInfo;

public class SplitInstallTask implements Runnable {
    public final LocalSplitInstaller installer;
    public final long sessionId;
    public final List intents;
    public final List moduleNames;
    public final List languages;

    public SplitInstallTask(LocalSplitInstaller installer, long sessionId, List intents, List moduleNames, List languages) {
        this.installer = installer;
        this.sessionId = sessionId;
        this.intents = intents;
        this.moduleNames = moduleNames;
        this.languages = languages;
    }

    @Override
    public void run() {
        installer.sessionRef.set(new SessionInfo(sessionId, 5, moduleNames, languages));
    }
}
