package app.epidemic;

import app.tasks.ApiException;

/**
 * API error for status 404: the requested track or collection does not exist.
 */
public final class NotFoundFactory extends ApiException {

    public NotFoundFactory(String str) {
        super(str);
    }
}
