package app.epidemic;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthState;
import app.epidemic.work.WorkStore;

/**
 * Finishes an auth flow: it saves the session, then reports the outcome.
 */
public final class CompletionHandler implements AuthState.AuthStateAction {

    public final WorkStore owner;
    public final ErrorCallback delegate;

    public CompletionHandler(WorkStore workStore, ErrorCallback errorCallback) {
        this.owner = workStore;
        this.delegate = errorCallback;
    }

    /**
     * A null error means success; the delegate gets null in either case.
     */
    public final void complete(AuthorizationException error) {
        WorkStore workStore = this.owner;
        // The save runs before the delegate is notified, including on failure.
        workStore.saveAuthState((AuthState) workStore.exceptionClass);
        ErrorCallback delegate = this.delegate;
        if (error != null) {
            delegate.onFailure(error);
        } else {
            delegate.onSuccess(null);
        }
    }

    /**
     * AuthState hands over the outcome of performActionWithFreshTokens here; the tokens
     * themselves are read from the saved state, so only the error is passed on.
     */
    @Override
    public void execute(String accessToken, String idToken, AuthorizationException error) {
        complete(error);
    }
}
