package listeners;

import ads.AdEvent;
import ads.BaseAdManager;
import ads.InterstitialAdManager;

/**
 * Listener for the events of an ad source (AdEvent): each callback names the ad it is about.
 * Every callback does nothing here; subclasses override the ones they need.
 */
public abstract class AdCallbacks {

    public AdCallbacks() {
    }

    /** The ad could not be shown because none was ready; a load may have been started. */
    public void onAdNotReady(AdEvent ad) {
    }

    /** The ad has been shown. */
    public void onAdShown(AdEvent ad) {
    }

    /** The shown ad has been dismissed. */
    public void onAdDismissed(AdEvent ad) {
    }

    /** The user clicked the ad. */
    public void onAdClicked(AdEvent ad) {
    }

    /** Showing the ad was not allowed at this time. */
    public void onAdBlocked(AdEvent ad) {
    }

    /** An interstitial ad has finished loading. */
    public void onAdLoaded(InterstitialAdManager ad) {
    }

    /** A full-screen ad has been opened. */
    public void onAdOpened(AdEvent ad) {
    }

    /** A full-screen ad has been closed. */
    public void onAdClosed(AdEvent ad) {
    }

    /** Ads are disabled (for example in the full version). */
    public void onAdDisabled(AdEvent ad) {
    }

    /** Loading the ad failed. */
    public void onAdFailedToLoad(AdEvent ad) {
    }

    /** The user earned the reward of a rewarded ad. */
    public void onAdRewardGranted(BaseAdManager ad) {
    }

    /** The interstitial ad did not show within the allowed time. */
    public void onAdTimeoutReached(InterstitialAdManager ad) {
    }
}
