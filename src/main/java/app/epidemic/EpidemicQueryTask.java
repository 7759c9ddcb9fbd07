/*
 * Makes one GET against the base address in services.tertiary, using the token's access token. The
 * response is parsed as a collection or as a track result, depending on limit. An unreadable body
 * is turned into an ApiException from the response. Like any other failure, that exception reaches
 * onFailure.
 */
package app.epidemic;

import java.net.URLEncoder;

import app.media.TaskHolder;
import app.net.EpidemicHttpResponse;

/**
 * One collection with up to limit of its tracks, or (limit -1) a track search for a term.
 */
public final class EpidemicQueryTask implements Runnable {

    public final TaskHolder services;
    public final EpidemicAuthToken token;
    // A collection id, or the search term.
    public final String query;
    // Track count asked for a collection; -1 for a search.
    public final int limit;
    public final ErrorCallback callback;

    public EpidemicQueryTask(TaskHolder taskHolder, EpidemicAuthToken epidemicAuthToken, String str, int i, ErrorCallback errorCallback) {
        this.services = taskHolder;
        this.token = epidemicAuthToken;
        this.query = str;
        this.limit = i;
        this.callback = errorCallback;
    }

    public EpidemicQueryTask(TaskHolder taskHolder, EpidemicAuthToken epidemicAuthToken, String str, ErrorCallback errorCallback) {
        // This constructor is the search form: limit -1 selects the search branch.
        this(taskHolder, epidemicAuthToken, str, -1, errorCallback);
    }

    @Override
    public final void run() {
        String base = (String) this.services.tertiary;
        String accessToken = this.token.accessToken;
        try {
            Object result;
            EpidemicHttpResponse response;
            // Only a negative limit means search; limit 0 still asks for a collection with no
            // tracks. For example, query "abc" with limit 5 requests base +
            // "collections/abc?limit=5".
            if (this.limit >= 0) {
                response = TaskHolder.getJson(String.format(base + "collections/%s?limit=%d", this.query, Integer.valueOf(this.limit)), accessToken);
                result = EpidemicCollection.PARSER.fromJsonString(response.body);
            } else {
                // The search term is URL-encoded (a space becomes '+'), while a collection id is
                // put into the path as given.
                response = TaskHolder.getJson(base + "tracks/search?term=" + URLEncoder.encode(this.query, "UTF-8"), accessToken);
                result = EpidemicTracksResult.TRACKS_RESULT_PARSER.fromJsonString(response.body);
            }
            // A null parse result is the parser's sign that the body was not the expected JSON, so
            // the HTTP response is turned into the error instead.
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
