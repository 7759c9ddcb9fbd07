package app.vungle;

import app.player.VideoAdProvider;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.error.VungleException;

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
        videoad.onLoaded();
    }

    public final void onError(String placementId, VungleException error) {
        VideoAdProvider videoad = this.ad;
        videoad.loaded = false;
        videoad.loading = false;
    }
}
