package app.tools;

import java.util.Locale;

/** The device's language code, lower case, as the per-language config entries are keyed. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }
}
