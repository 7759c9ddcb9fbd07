// Stand-in for Play Core's internal logger (copied into the app under the name B0.a_2): b is the
// tag put before each message; messages go to the "PlayCore" log.
package B0;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public final String b;

    public a_2(String tag) {
        this.b = tag;
    }

    /** Logs a debug message built from format and args. */
    public void d(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", e(b, format, args));
        }
    }

    /** "tag : message", the message being format filled with args. */
    public static String e(String tag, String format, Object[] args) {
        String message = format;
        if (args != null && args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (java.util.IllegalFormatException error) {
                message = format + " [" + java.util.Arrays.toString(args) + "]";
            }
        }
        return tag + " : " + message;
    }
}
