package common;

import java.util.Locale;

/** Suffix of the per-language config keys and cached files: the device's language code. */
public final class Tokens {
    private Tokens() {
    }

    public static String create() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }
}
