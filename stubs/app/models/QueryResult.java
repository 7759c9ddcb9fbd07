// Stand-in for Play Billing's result of a request (named app.models.QueryResult by app code): the
// response code (0 = OK) and the store's debug message.
package app.models;

public class QueryResult {
    public final int responseCode;
    public final String debugMessage;

    public QueryResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
