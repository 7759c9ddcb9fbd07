package app.vungle;

import app.player.VideoAdProvider;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.a_2;

/**
 * Keeps VideoAdProvider's loaded and loading flags in step with Vungle load results, as
 * AdLoadListener does for Unity Ads. kind is kept as the caller gives it.
 */
public final class VungleLoadCallback implements LoadAdCallback {
    public final VideoAdProvider ad;
    public final int kind;

    public VungleLoadCallback(VideoAdProvider ad, int kind) {
        this.ad = ad;
        this.kind = kind;
    }

    public final void onAdLoad(String placementId) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded = true;
        videoad.loading = false;
        videoad.recordLoadTime();
    }

    public final void onError(String placementId, a_2 error) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded = false;
        videoad.loading = false;
    }
}
