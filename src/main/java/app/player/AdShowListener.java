/*
 * Relays Unity Ads show events for one VideoAdProvider to optional AdCallbacks and starts loading
 * the next ad once a show ends. Completion and failure both clear the loaded flag, report a close
 * and call loadAd. A reward is reported only when the show state is COMPLETED.
 */
package app.player;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.AdCallbacks;

public final class AdShowListener implements IUnityAdsShowListener {
    public AdShowListener(VideoAdProvider ad, AdCallbacks callbacks) {
        super();
        this.ad=ad;
        this.callback=callbacks;
    }

    public final VideoAdProvider ad;
    public final AdCallbacks callback;

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        AdCallbacks callback = this.callback;
        if (callback != null) {
            callback.onAdClicked(ad);
        }
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded=false;
        AdCallbacks callback = this.callback;
        if (callback != null) {
            callback.onAdClosed(videoad);
            // A skipped or otherwise incomplete show still reports a close but grants no reward.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                // 視聴完了
                callback.onAdRewardGranted(videoad);
            }
        }
        // Reloading happens even when no callback is set, since loaded was just cleared.
        videoad.loadAd();
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded=false;
        AdCallbacks callback = this.callback;
        if (callback != null) {
            callback.onAdClosed(videoad);
        }
        // A failed show also triggers a fresh load, so the provider does not stay empty.
        videoad.loadAd();
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        AdCallbacks callback = this.callback;
        if (callback != null) {
            callback.onAdShown(ad);
        }
    }

}
