package app.epidemic.work;

import ads.AdCallbacks;
import ads.AdEvent;

/**
 * Shows one ad out of several with the given callbacks (the chooser's rewarded watermark unlock).
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    /**
     * The first loaded ad is shown. With none loaded, the first ad reports to the callbacks (not
     * ready, or disabled) and the others start loading. Returns true when an ad started showing.
     */
    public static boolean execute(AdCallbacks callbacks, AdEvent... ads) {
        for (AdEvent ad : ads) {
            if (ad.isLoaded()) {
                return ad.canShowOn(callbacks);
            }
        }
        for (int i = 1; i < ads.length; i++) {
            ads[i].loadAd();
        }
        return ads.length > 0 && ads[0].canShowOn(callbacks);
    }
}
