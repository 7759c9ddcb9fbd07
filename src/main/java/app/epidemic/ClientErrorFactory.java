package app.epidemic;

import app.tasks.ApiException;

/**
 * API error for status 400, 401, 429 or 503: a bad or unauthorised request, or the server busy.
 */
public final class ClientErrorFactory extends ApiException {

    public ClientErrorFactory(String str) {
        super(str);
    }
}
