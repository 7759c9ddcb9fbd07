// Stand-in for the Vungle SDK: told how an ad load ended (with the stand-in: always an error, as
// no ad is filled).
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, a_2 exception);
}
