// Stand-in for Play Core's ingestion callback of the split-install listener registry (the app code
// builds it under the name CrashReportSender): once the downloaded splits of a session are ingested
// the registry's listeners are told the session is installed (status 5), or failed (status 6)
// with the ingestion error code; after verification they get the session state as received.
package sessions;

import android.content.Context;
import android.content.Intent;

import app.support.InstallCallback;

public final class IngestionCallback implements InstallCallback {
    public SessionListenerRegistry owner;
    public SessionState state;
    public Intent intent;
    public Context context;

    @Override
    public void onVerified() {
        owner.notifyListeners(state);
    }

    @Override
    public void onInstalled() {
        owner.notifyListeners(state.withStatus(5, 0));
    }

    @Override
    public void onError(int errorCode) {
        owner.notifyListeners(state.withStatus(6, errorCode));
    }
}
