// Stand-in for Play Core's split-install session state (named sessions.SessionState by app code),
// read from the "session_state" bundle of a session broadcast: its status and the split file
// intents handed to ingestion.
package sessions;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SessionState {
    public final int sessionId;
    public final int status;
    public final int errorCode;
    public final List<Intent> files;

    private SessionState(int sessionId, int status, int errorCode, List<Intent> files) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.files = files;
    }

    public static SessionState fromBundle(Bundle bundle) {
        ArrayList<Intent> files = bundle.getParcelableArrayList("split_file_intents");
        return new SessionState(bundle.getInt("session_id"), bundle.getInt("status"), bundle.getInt("error_code"),
                files != null ? files : new ArrayList<Intent>());
    }

    /** The same session with another status and error code. */
    public SessionState withStatus(int status, int errorCode) {
        return new SessionState(sessionId, status, errorCode, files);
    }

    @Override
    public String toString() {
        return "SplitInstallSessionState{sessionId=" + sessionId + ", status=" + status + ", errorCode=" + errorCode
                + ", files=" + files.size() + "}";
    }
}
