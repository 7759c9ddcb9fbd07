package callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.InterstitialAdManager;

/**
 * Result of an interstitial load: a loaded ad is kept by the manager (with its load time, for
 * expiry); either way the manager is no longer loading.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;
    public final int mode;

    public InterstitialLoadCallback(InterstitialAdManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        manager.interstitialAd = ad;
        manager.recordLoadTime();
        manager.loading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        manager.interstitialAd = null;
        manager.loading = false;
    }
}
