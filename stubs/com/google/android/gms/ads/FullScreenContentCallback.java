// Stand-in for the Google Mobile Ads SDK (AdMob): events of a shown full-screen ad. Since the
// stand-in SDK fills no ad, nothing is ever shown and the SDK calls none of these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
