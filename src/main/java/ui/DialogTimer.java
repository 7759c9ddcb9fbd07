/*
 * Fetches the catalogue entries for a set of track ids on whatever thread runs it, and reports
 * them to the callback. run sends the access token of token with the request, parses the body and
 * passes a non-null result to onSuccess. Any exception, including a body that does not parse, goes
 * to onFailure. With a null callback, the outcome is dropped.
 */
package ui;

import android.text.TextUtils;

import app.epidemic.EpidemicAuthToken;
import app.epidemic.EpidemicTracksResult;
import app.epidemic.ErrorCallback;
import app.media.TaskHolder;
import app.net.EpidemicHttpResponse;

/**
 * Music catalogue request for the tracks with the given ids (kind 5, the only kind built).
 */
public final class DialogTimer implements Runnable {

    public final TaskHolder services;
    public final String[] ids;
    public final EpidemicAuthToken token;
    public final ErrorCallback callback;
    public final int kind;

    public DialogTimer(TaskHolder taskHolder, String[] strArr, EpidemicAuthToken epidemicAuthToken, ErrorCallback errorCallback, int i) {
        this.services = taskHolder;
        this.ids = strArr;
        this.token = epidemicAuthToken;
        this.callback = errorCallback;
        this.kind = i;
    }

    @Override
    public final void run() {
        try {
            // The text of services.tertiary is the prefix of the address, e.g. ids {"a","b"} give
            // that prefix + "tracks?ids=a,b".
            EpidemicHttpResponse response = TaskHolder.getJson((String) this.services.tertiary + "tracks?ids=" + TextUtils.join(",", this.ids), this.token.accessToken);
            EpidemicTracksResult result = (EpidemicTracksResult) EpidemicTracksResult.TRACKS_RESULT_PARSER.fromJsonString(response.body);
            // A null from the parser becomes an exception built from the response, so the catch
            // block reports it the same way as a network failure.
            if (result == null) {
                throw TaskHolder.toApiException(response);
            }
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailure(e);
            }
        }
    }
}
