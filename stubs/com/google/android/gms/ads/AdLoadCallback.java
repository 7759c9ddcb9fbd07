// Stand-in for the Google Mobile Ads SDK (AdMob): callback of a full-screen ad load. The stand-in
// SDK only ever calls onAdFailedToLoad ("no fill"), on the main looper.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
