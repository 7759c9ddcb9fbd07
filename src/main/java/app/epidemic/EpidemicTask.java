/*
 * Runs one of five small jobs chosen by kind. Kinds 0 to 3 are posted to a Handler so they deliver
 * a result on its thread. Kinds 0 and 1 pass an exception to the WorkStore's LoadErrorHandler,
 * reached through an EpidemicLinks or a TaskHolder. Kinds 2 and 3 pass success or failure to a
 * UserIdCallback's delegate. Any other kind fetches an auth token without an access token and
 * reports it to the ErrorCallback held in argument.
 */
package app.epidemic;

import java.security.SecureRandom;
import java.util.Locale;

import app.epidemic.work.WorkStore;
import app.media.TaskHolder;
import app.net.EpidemicHttpResponse;
import app.player.ActionHandler;
import app.player.LoadErrorHandler;

public final class EpidemicTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public EpidemicTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LoadErrorHandler) ((WorkStore) ((TaskHolder) ((EpidemicLinks) this.target).extra).secondary).bundleId).onError((Exception) this.argument);
                return;
            case 1:
                ((LoadErrorHandler) ((WorkStore) ((TaskHolder) this.target).secondary).bundleId).onError((Exception) this.argument);
                return;
            case 2:
                ((UserIdCallback) this.target).delegate.onSuccess(this.argument);
                return;
            case 3:
                ((UserIdCallback) this.target).delegate.onFailure((Exception) this.argument);
                return;
            default: {
                // Requests an auth token, signing a random nonce with a salted hash.
                ErrorCallback errorCallback = (ErrorCallback) this.argument;
                TaskHolder taskHolder = (TaskHolder) this.target;
                try {
                    char[] alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
                    StringBuilder builder = new StringBuilder();
                    SecureRandom random = new SecureRandom();
                    // Builds a new nonce for each request: 16 characters, each drawn by
                    // SecureRandom from the 62-character alphabet.
                    for (int i = 0; i < 16; i++) {
                        builder.append(alphabet[random.nextInt(alphabet.length)]);
                    }
                    String nonce = builder.toString();
                    String hash = ActionHandler.md5OfString("YOUR_SALT_PREFIX" + nonce + "YOUR_SALT_SUFFIX");
                    Locale locale = Locale.US;
                    // Sends the nonce and its hash as the id and h query parameters on the URL in
                    // the TaskHolder's primary slot, with no access token.
                    EpidemicHttpResponse response = TaskHolder.getJson((String) taskHolder.primary + "?id=" + nonce + "&h=" + hash, null);
                    EpidemicAuthToken epidemicAuthToken = (EpidemicAuthToken) EpidemicAuthToken.PARSER.fromJsonString(response.body);
                    // An unparseable body becomes an exception built from the response, which the
                    // catch below reports.
                    if (epidemicAuthToken == null) {
                        throw TaskHolder.toApiException(response);
                    }
                    if (errorCallback != null) {
                        errorCallback.onSuccess(epidemicAuthToken);
                    }
                } catch (Exception e) {
                    if (errorCallback != null) {
                        errorCallback.onFailure(e);
                    }
                }
                return;
            }
        }
    }
}
