// Stand-in for an AppLovin SDK helper (obfuscated name com.applovin.impl.sdk.G_2) that app code
// calls, with no arguments and no result, just before it creates a notification channel. The
// channel itself is built and registered by the caller, so the stand-in has nothing to do.
package com.applovin.impl.sdk;

public final class G_2 {
    private G_2() {
    }

    public static void B() {
    }
}
