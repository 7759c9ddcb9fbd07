// Stand-in for an AppLovin SDK internal (an SDK task, obfuscated name com.applovin.impl.sdk.d.d_2) that app code
// hands to the static a(...) from a posted task. The stand-in SDK serves no ads and creates no
// d_2, so no such task is ever posted and a has nothing to act on.
package com.applovin.impl.sdk.d;

public abstract class d_2 {
    public static void a(d_2 target) {
    }
}
