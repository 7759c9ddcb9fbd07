/*
 * Performs one authenticated request against the base URL in the TaskHolder's tertiary slot and
 * hands the parsed result to an ErrorCallback. Kind 0 posts a JSON body holding the user id to the
 * token endpoint and yields an EpidemicAuthToken. Kind 1 and higher GET a track's stream or
 * download descriptor. In every branch, a body that fails to parse becomes an API exception built
 * from the response, and that or any other exception goes to onFailure. A null callback silently
 * drops the outcome.
 */
package app.epidemic;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.media.TaskHolder;
import app.net.EpidemicHttpResponse;

public final class EpidemicRequestTask implements Runnable {

    // 0: user token exchange, 1: track stream, other: track download.
    public final int kind;
    public final TaskHolder services;
    public final String userId;
    public final EpidemicAuthToken token;
    public final ErrorCallback callback;

    public EpidemicRequestTask(TaskHolder taskHolder, EpidemicAuthToken epidemicAuthToken, String str, ErrorCallback errorCallback, int i) {
        this.kind = i;
        this.services = taskHolder;
        this.token = epidemicAuthToken;
        this.userId = str;
        this.callback = errorCallback;
    }

    @Override
    public final void run() {
        String str = this.userId;
        EpidemicAuthToken epidemicAuthToken = this.token;
        TaskHolder taskHolder = this.services;
        ErrorCallback errorCallback = this.callback;
        switch (this.kind) {
            case 0:
                try {
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put("userId", str);
                    JSONObject jSONObject = new JSONObject(linkedHashMap);
                    String str2 = epidemicAuthToken.accessToken;
                    // Posts the JSON object {userId: ...} as UTF-8 bytes, passing the access token
                    // and a JSON content type with it.
                    EpidemicHttpResponse responseY = TaskHolder.oneshot((String) taskHolder.tertiary + "token", str2, "application/json",
                            jSONObject.toString().getBytes("UTF-8"));
                    EpidemicAuthToken epidemicAuthToken2 = (EpidemicAuthToken) EpidemicAuthToken.PARSER.fromJsonString(responseY.body);
                    // A null parse result means the body was not a token, so the response is
                    // turned into an exception, which the catch below reports.
                    if (epidemicAuthToken2 == null) {
                        throw TaskHolder.toApiException(responseY);
                    }
                    if (errorCallback != null) {
                        errorCallback.onSuccess(epidemicAuthToken2);
                    }
                } catch (Exception e) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(e);
                    }
                }
                return;
            case 1:
                try {
                    String str4 = epidemicAuthToken.accessToken;
                    // The base is joined with no separator added, so base B and id 42 give B +
                    // tracks/42/stream.
                    EpidemicHttpResponse json = TaskHolder.getJson(String.format((String) taskHolder.tertiary + "tracks/%s/stream", str), str4);
                    EpidemicTrackStream epidemicTrackStream = (EpidemicTrackStream) EpidemicTrackStream.PARSER.fromJsonString(json.body);
                    if (epidemicTrackStream == null) {
                        throw TaskHolder.toApiException(json);
                    }
                    if (errorCallback != null) {
                        errorCallback.onSuccess(epidemicTrackStream);
                    }
                } catch (Exception e2) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(e2);
                    }
                }
                return;
            default:
                try {
                    String str6 = epidemicAuthToken.accessToken;
                    // Same shape as the stream request, but ending in /download and parsed as
                    // EpidemicTrackDownload.
                    EpidemicHttpResponse json2 = TaskHolder.getJson(String.format((String) taskHolder.tertiary + "tracks/%s/download", str), str6);
                    EpidemicTrackDownload epidemicTrackDownload = (EpidemicTrackDownload) EpidemicTrackDownload.PARSER.fromJsonString(json2.body);
                    if (epidemicTrackDownload == null) {
                        throw TaskHolder.toApiException(json2);
                    }
                    if (errorCallback != null) {
                        errorCallback.onSuccess(epidemicTrackDownload);
                    }
                } catch (Exception e3) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(e3);
                    }
                }
                return;
        }
    }

    /**
     * Always builds the kind 0 user-token exchange; the EpidemicLinks argument serves as its
     * ErrorCallback.
     */
    public EpidemicRequestTask(TaskHolder taskHolder, String str, EpidemicAuthToken epidemicAuthToken, EpidemicLinks epidemicLinks) {
        this.kind = 0;
        this.services = taskHolder;
        this.userId = str;
        this.token = epidemicAuthToken;
        this.callback = epidemicLinks;
    }
}
