/*
 * Holds an access token and its absolute expiry in epoch milliseconds; PARSER (type 0) builds it
 * from JSON.
 */
package app.epidemic;

import java.util.concurrent.TimeUnit;

public final class EpidemicAuthToken {

    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public static final EpidemicJsonParser PARSER = new EpidemicJsonParser(0);

    public final String accessToken;
    /**
     * Absolute time: now plus expiresIn, or now plus one hour when that key is absent.
     */
    public final Long expirationMillis;

    public EpidemicAuthToken(String str, Long l) {
        this.accessToken = str;
        this.expirationMillis = l;
    }

    @Override
    public final String toString() {
        return "EpidemicAuthToken{accessToken='" + this.accessToken + "', expirationMillis=" + this.expirationMillis + "}";
    }
}
