// Stand-in for an AppLovin SDK internal (a player analytics collector, obfuscated name com.applovin.exoplayer2.a.a_2) that app code
// hands to the static E(...) from a posted task. The stand-in SDK serves no ads and creates no
// a_2, so no such task is ever posted and E has nothing to act on.
package com.applovin.exoplayer2.a;

public abstract class a_2 {
    public static void E(a_2 target) {
    }
}
