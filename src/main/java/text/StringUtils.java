package text;

/** Joins a key name and its suffix into one config key. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String combine(String name, String suffix) {
        return name + suffix;
    }
}
