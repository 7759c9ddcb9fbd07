// Stand-in for small helpers that app code calls under the obfuscated Mobile Ads SDK name
// com.google.android.gms.internal.ads.c_2 (string building, number parsing, a checked cast):
// i(n, prefix) appends a number to a text, j(text) parses a decimal integer, n(a, b, c) starts a
// StringBuilder with three texts, and s(value) stands where the copied billing client cast a
// value to a type it then drops (a cast lets null pass, and the type is not named here, so every
// value passes).
package com.google.android.gms.internal.ads;

public final class c_2 {
    private c_2() {
    }

    /** The prefix followed by the number, e.g. i(3, "frames_") is "frames_3". */
    public static String i(int number, String prefix) {
        return prefix + number;
    }

    /** The decimal integer the text holds; throws NumberFormatException if it holds none. */
    public static Integer j(String text) {
        return Integer.valueOf(Integer.parseInt(text));
    }

    /** A StringBuilder holding the three texts, for the caller to append more to. */
    public static StringBuilder n(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /** A cast whose result the caller drops: every value, null included, passes. */
    public static void s(Object value) {
    }
}
