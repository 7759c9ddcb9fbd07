package tasks;

import ads.AdEvent;
import ads.AdCallbacks;

/**
 * Shows one full-screen ad for the given callbacks: the ad sources are asked in order, and the
 * first that takes the show (canShowOn) ends the search. A source that can't show tells the
 * callbacks itself (not ready / blocked).
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** Gives true when one of the ads took the show. */
    public static boolean execute(AdCallbacks callbacks, AdEvent... ads) {
        for (AdEvent ad : ads) {
            if (ad != null && ad.canShowOn(callbacks)) {
                return true;
            }
        }
        return false;
    }
}
