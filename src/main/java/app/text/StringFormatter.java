package app.text;

/** Starts an event name: the first part followed by the separator, ready for more parts. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder joinWithSeparator(String first, String separator) {
        return new StringBuilder(first).append(separator);
    }
}
