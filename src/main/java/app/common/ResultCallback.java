package app.common;

import android.util.Log;

import app.epidemic.ErrorCallback;

/**
 * Outcome of a fire-and-forget music-account request (kind 9: the logout's token revocation),
 * which only gets logged.
 */
public final class ResultCallback implements ErrorCallback {

    public final int kind;

    public ResultCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onSuccess(Object obj) {
        Log.d("EpidemicMusicManager", "request " + this.kind + " succeeded");
    }

    @Override
    public final void onFailure(Exception exc) {
        Log.e("EpidemicMusicManager", "request " + this.kind + " failed", exc);
    }
}
