package adflow;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicLong;

import ads.AdCallbacks;
import ads.AdEvent;
import ads.InterstitialAdManager;

/**
 * Shows the first ad that is loaded, waiting for one on the handler for up to the given delay
 * (VideoEditor gives 600 ms while the picked video is copied). When the time runs out with no ad
 * shown, the callbacks get onAdTimeoutReached, which ends their ad flow.
 */
public final class ShowAdRunnable implements Runnable {
    // Poll step while waiting for an ad to load.
    public static final long STEP_MS = 100L;

    public final AdEvent[] ads;
    public final AdCallbacks callbacks;
    public final AtomicLong remaining;
    public final Handler handler;

    public ShowAdRunnable(AdEvent[] ads, AdCallbacks callbacks, AtomicLong remaining, Handler handler) {
        this.ads = ads;
        this.callbacks = callbacks;
        this.remaining = remaining;
        this.handler = handler;
    }

    @Override
    public void run() {
        for (AdEvent ad : ads) {
            if (ad.isLoaded() && ad.canShowOn(callbacks)) {
                return;
            }
        }
        if (remaining.addAndGet(-STEP_MS) > 0L) {
            handler.postDelayed(this, STEP_MS);
            return;
        }
        InterstitialAdManager timedOut = null;
        for (AdEvent ad : ads) {
            if (ad instanceof InterstitialAdManager) {
                timedOut = (InterstitialAdManager) ad;
                break;
            }
        }
        callbacks.onAdTimeoutReached(timedOut);
    }
}
