// Stand-in for an obfuscated play callback (com.vungle.warren.a0_2) that the app's video ad
// provider hands to Vungle.playAd, built from a kind, the provider and the app's ad listener. The
// stand-in SDK never has an ad to play (canPlayAd is false, so the provider never plays one); if
// a play is asked for anyway it reports onError, which leaves nothing to do here.
package com.vungle.warren;

import com.vungle.warren.error.a_2;

public final class a0_2 implements PlayAdCallback {
    public final int kind;
    public final Object provider;
    public final Object listener;

    public a0_2(int kind, Object provider, Object listener) {
        this.kind = kind;
        this.provider = provider;
        this.listener = listener;
    }

    @Override
    public void onAdStart(String placementId) {
    }

    @Override
    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
    }

    @Override
    public void onAdClick(String placementId) {
    }

    @Override
    public void onAdRewarded(String placementId) {
    }

    @Override
    public void onAdLeftApplication(String placementId) {
    }

    @Override
    public void onError(String placementId, a_2 exception) {
    }
}
