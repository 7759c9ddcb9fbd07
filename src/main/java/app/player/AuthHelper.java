package app.player;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Random values for the music-account browser requests.
 */
public final class AuthHelper {

    private AuthHelper() {
    }

    /**
     * A fresh request state: 16 random bytes, URL-safe Base64 without padding or line breaks.
     */
    public static String newState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
