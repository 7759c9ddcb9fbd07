// Stand-in for the Vungle SDK's logger (obfuscated name com.vungle.warren.L0_2): h(tag, message)
// logs a warning, e(tag, category, message) an error in a category, both to the Android log.
package com.vungle.warren;

import android.util.Log;

public final class L0_2 {
    private L0_2() {
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String category, String message) {
        Log.e(tag, category + ": " + message);
    }
}
