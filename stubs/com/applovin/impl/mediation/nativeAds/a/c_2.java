// Stand-in for an AppLovin SDK internal (a native ad loader, obfuscated name com.applovin.impl.mediation.nativeAds.a.c_2) that app code
// hands to the static b(...) from a posted task. The stand-in SDK serves no ads and creates no
// c_2, so no such task is ever posted and b has nothing to act on.
package com.applovin.impl.mediation.nativeAds.a;

public abstract class c_2 {
    public static void b(c_2 target) {
    }
}
