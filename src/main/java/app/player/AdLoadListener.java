/*
 * Tracks whether a VideoAdProvider has an ad ready, driven by the Unity Ads load callbacks. A
 * successful load marks the provider loaded and records the load time. A failed load clears both
 * flags, so a new load can start.
 */
package app.player;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class AdLoadListener implements IUnityAdsLoadListener {
    public AdLoadListener(VideoAdProvider ad) {
        super();
        this.ad=ad;
    }

    public final VideoAdProvider ad;

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded=true;
        videoad.loading = false;
        // The flags are set before the load time is recorded.
        videoad.recordLoadTime();
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        // After a failure the provider reads as neither loaded nor loading.
        VideoAdProvider videoad = this.ad;
        videoad.loaded=false;
        videoad.loading = false;
    }

}
