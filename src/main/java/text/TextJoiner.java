package text;

/** Joins a key name and its suffix into one config key. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String name, String suffix) {
        return name + suffix;
    }
}
