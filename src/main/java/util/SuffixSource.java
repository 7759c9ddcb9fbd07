package util;

import java.util.Locale;

/** Suffix of the per-language config keys and cached files: the device's language code. */
public final class SuffixSource {
    private SuffixSource() {
    }

    public static String getSuffix() {
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }
}
