// Stand-in for an AppLovin SDK internal (a player view, obfuscated name com.applovin.exoplayer2.ui.d_2) that app code
// hands to the static b(...) from a posted task. The stand-in SDK serves no ads and creates no
// d_2, so no such task is ever posted and b has nothing to act on.
package com.applovin.exoplayer2.ui;

public abstract class d_2 {
    public static void b(d_2 target) {
    }
}
