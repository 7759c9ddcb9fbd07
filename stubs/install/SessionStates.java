// Stand-in for Play Core's split-install session state (copied into the app under the name
// install.SessionStates): the values of one session-state bundle.
package install;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SessionStates {
    public final int sessionId;
    public final int status;
    public final int errorCode;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final List<String> moduleNames;
    public final List<String> languages;

    private SessionStates(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload,
            List<String> moduleNames, List<String> languages) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
    }

    /** Reads a state from the keys the installer writes; missing lists read as empty. */
    public static SessionStates fromBundle(Bundle bundle) {
        ArrayList<String> modules = bundle.getStringArrayList("module_names");
        ArrayList<String> languages = bundle.getStringArrayList("languages");
        return new SessionStates(bundle.getInt("session_id"), bundle.getInt("status"), bundle.getInt("error_code"),
                bundle.getLong("bytes_downloaded"), bundle.getLong("total_bytes_to_download"),
                modules != null ? modules : new ArrayList<String>(), languages != null ? languages : new ArrayList<String>());
    }
}
