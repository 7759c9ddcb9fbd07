/*
 * Wraps the message string of an API response body; PARSER (type 5) reads it from the message key.
 */
package app.epidemic;

import app.util.StringUtils;

public final class EpidemicResponse {

    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(5);

    public final String message;

    public EpidemicResponse(String str) {
        this.message = str;
    }

    @Override
    public final String toString() {
        return StringUtils.concat(new StringBuilder("EpidemicResponse{message='"), this.message, "'}");
    }
}
