package app.tasks;

/**
 * A music-catalogue request that the server answered with an error; the message is the
 * response's "message" field.
 */
public class ApiException extends Exception {

    public ApiException(String str) {
        super(str);
    }
}
