package app.util;

/**
 * Small helpers for the toString methods: append the remaining parts to a started builder and
 * return the text.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String str, String str2) {
        return concat(sb, str, str2);
    }
}
