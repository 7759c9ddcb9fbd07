// Stand-in for an AppLovin SDK internal (a video renderer, obfuscated name com.applovin.exoplayer2.m.a.i) that app code
// hands to the static a(...) from a posted task. The stand-in SDK serves no ads and creates no
// i, so no such task is ever posted and a has nothing to act on.
package com.applovin.exoplayer2.m.a;

public abstract class i {
    public static void a(i target) {
    }
}
