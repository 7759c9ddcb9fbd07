// Stand-in for the AppLovin SDK: initialization completes at once, with no network; the stand-in
// SDK serves no ads.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
