// Stand-in for the Google Mobile Ads SDK (AdMob): events of a banner or (old API) interstitial.
// The stand-in SDK only reports failed loads ("no fill"). A listener may override either form of
// onAdFailedToLoad: the error form hands on to the older code form by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    /** Older form of the failure event, with the error code only. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
