package helpers;

import android.text.TextUtils;

/** Logging and argument checks used by the app's classes; messages go to android.util.Log. */
public final class Logger2 {

    private Logger2() {
    }

    /** Throws NullPointerException with the message when the reference is null. */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Throws IllegalArgumentException with the message when the string is null or empty. */
    public static String checkNotEmpty(String str, Object message) {
        checkNotNull(str, message);
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return str;
    }
}
