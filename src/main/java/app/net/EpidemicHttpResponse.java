package app.net;

/**
 * Body and HTTP status code of one music-catalogue request.
 */
public final class EpidemicHttpResponse {

    public final String body;
    public final int statusCode;

    public EpidemicHttpResponse(String str, int i) {
        this.body = str;
        this.statusCode = i;
    }
}
