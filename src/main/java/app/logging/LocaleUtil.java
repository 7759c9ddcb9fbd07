package app.logging;

import java.util.Locale;

/** Key of the device's language in per-language entries: its language code, lower case. */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static String getCurrentLanguageKey() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }
}
