package app.vungle;

import ads.AdCallbacks;
import app.player.VideoAdProvider;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.a_2;

/**
 * Forwards Vungle play events to AdCallbacks, which may be null, as AdShowListener does for Unity
 * Ads: close comes before reward, and the ad is reloaded after every show. kind is kept as the
 * caller gives it.
 */
public final class VunglePlayCallback implements PlayAdCallback {
    public final int kind;
    public final VideoAdProvider ad;
    public final AdCallbacks callback;

    public VunglePlayCallback(int kind, VideoAdProvider ad, AdCallbacks callback) {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
    }

    public final void onAdStart(String placementId) {
        if (callback != null) {
            callback.onAdShown(ad);
        }
    }

    public final void onAdClick(String placementId) {
        if (callback != null) {
            callback.onAdClicked(ad);
        }
    }

    public final void onAdRewarded(String placementId) {
        if (callback != null) {
            callback.onAdRewardGranted(ad);
        }
    }

    public final void onAdEnd(String placementId) {
        ad.loaded = false;
        if (callback != null) {
            callback.onAdClosed(ad);
        }
        ad.loadAd();
    }

    public final void onError(String placementId, a_2 error) {
        ad.loaded = false;
        if (callback != null) {
            callback.onAdClosed(ad);
        }
        ad.loadAd();
    }
}
