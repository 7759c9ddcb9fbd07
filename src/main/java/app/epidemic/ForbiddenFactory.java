package app.epidemic;

import app.tasks.ApiException;

/**
 * API error for status 403: the account may not use the requested track.
 */
public final class ForbiddenFactory extends ApiException {

    public ForbiddenFactory(String str) {
        super(str);
    }
}
