/*
 * Puts one of two video ad libraries behind BaseAdManager, picked by mode: 0 uses UnityAds with
 * placement "video", and any other value uses Vungle. The constructor starts a load at once.
 * canShowOn shows a loaded ad, reports the ad disabled in the full version, or starts a new load
 * and reports not ready.
 */
package app.player;

import android.app.Activity;

import ads.BaseAdManager;
import ads.AdCallbacks;
import app.vungle.VungleLoadCallback;
import app.vungle.VunglePlayCallback;

import com.mobile.bizo.videolibrary.VideoPlayer;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.Vungle;

public final class VideoAdProvider extends BaseAdManager {
    public final int mode;
    public final VideoPlayer player;
    public Activity activity;
    /**
     * Set while a load request is outstanding, which makes loadAd refuse a second one.
     */
    public boolean loading;
    public boolean loaded;

    public VideoAdProvider(VideoPlayer player, Activity activity, int mode) {
        super();
        this.mode = mode;
        this.player = player;
        this.activity = activity;
        // loadAd does nothing without an activity or before the library is initialised, so a load
        // may only start on a later loadAd or canShowOn call.
        this.loadAd();
    }

    @Override
    public final boolean isLoaded() {
        switch (mode) {
            case 0:
                return this.loaded;
            default:
                // Vungle mode also asks the library whether an ad can play, so the loaded flag
                // alone is not enough.
                return this.loaded && Vungle.canPlayAd((String) null);
        }
    }

    @Override
    public final boolean canShowOn(AdCallbacks listener) {
        switch (mode) {
            case 0:
                boolean result = false;
                // Returns true only when a show was requested; disabled, not ready or a missing
                // activity all return false.
                if (!this.isLoadable()) {
                    if (listener != null) {
                        listener.onAdDisabled(this);
                    }
                } else {
                    if (this.loaded && this.activity != null) {
                        result = true;
                        UnityAds.show(this.activity, "video", new AdShowListener(this, listener));
                    } else {
                        // A failed show attempt doubles as a load trigger, so a later call can
                        // find an ad ready.
                        this.loadAd();
                        if (listener != null) {
                            listener.onAdNotReady(this);
                        }
                    }
                }
                return result;
            default:
                result = false;
                if (!this.isLoadable()) {
                    if (listener != null) {
                        listener.onAdDisabled(this);
                    }
                } else if (this.isLoaded() && this.activity != null) {
                    result = true;
                    Vungle.playAd(null, null, new VunglePlayCallback(1, this, listener));
                } else {
                    this.loadAd();
                    if (listener != null) {
                        listener.onAdNotReady(this);
                    }
                }
                return result;
        }
    }

    @Override
    public final String getNetworkName() {
        switch (mode) {
            case 0:
                return "unity";
            default:
                return "vungle";
        }
    }

    @Override
    public final boolean isLoadable() {
        switch (mode) {
            case 0:
                return !ActionHandler.isFullVersion(this.player);
            default:
                return !ActionHandler.isFullVersion(this.player);
        }
    }

    /**
     * With the activity dropped, loadAd and canShowOn refuse to load or show until activity is
     * assigned again.
     */
    @Override
    public final void releaseActivity() {
        switch (mode) {
            case 0:
                this.activity = null;
                break;
            default:
                this.activity = null;
                break;
        }
    }

    @Override
    public final boolean loadAd() {
        switch (mode) {
            case 0:
                // The Unity branch checks only its own loaded flag; the Vungle branch uses
                // isLoaded, which also asks the library.
                if (!this.loading && !this.loaded && this.isLoadable() && this.activity != null && UnityAds.isInitialized()) {
                    this.loading = true;
                    // loading is set before the call and reset if it throws, so a failed request
                    // does not block later loads. Returning true means only that the request was
                    // sent.
                    try {
                        UnityAds.load("video", new AdLoadListener(this));
                        return true;
                    } catch (Throwable error) {
                        this.loading = false;
                        return false;
                    }
                }
                return false;
            default:
                if (!this.loading && !this.isLoaded() && this.isLoadable() && this.activity != null && Vungle.isInitialized()) {
                    this.loading = true;
                    try {
                        Vungle.loadAd(null, new VungleLoadCallback(this, 4));
                        return true;
                    } catch (Throwable error2) {
                        this.loading = false;
                        return false;
                    }
                }
                return false;
        }
    }
}
