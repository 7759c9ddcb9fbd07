// Stand-in for the Vungle SDK: events of an ad play (with the stand-in: only onError, as no ad is
// ever loaded).
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onError(String placementId, a_2 exception);
}
